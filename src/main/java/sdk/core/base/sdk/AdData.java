/*
 * Carries one native ad's content as public fields: sources, image address, media view, bitmaps,
 * logo, title, plus a download listener and the chosen overlay. The fields are filled from
 * outside, and the getters and setters let the ad views read and update them. setOverlay only
 * records which Source view gets the overlay and with which layout params. positionOverlay
 * attaches a view group to a host view only if the group is not attached anywhere yet.
 */
package sdk.core.base.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/** One native ad's content as the ad platform gives it, and where its overlay goes. */
public class AdData {

    public List<String> sources;
    public String imageUrl;
    public View mediaView;
    public Bitmap imageView;
    public Bitmap bitmap;
    public Bitmap logo;
    public String title;
    public DownloadListener listener;
    public Source overlay;
    public FrameLayout.LayoutParams overlayParams;

    public List<String> getSources() {
        return sources;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The host argument is not stored; only the source and the params are kept for later
     * placement.
     */
    public void setOverlay(Source source, ViewGroup host, FrameLayout.LayoutParams params) {
        overlay = source;
        overlayParams = params;
    }

    /** Puts the overlay's view group into the ad view if it is not placed yet. */
    public void positionOverlay(ViewGroup group, ViewGroup host, ViewGroup.LayoutParams params) {
        // Android's addView throws for a child that already has a parent. This check makes a
        // second call a no-op instead of a crash, but it does not move a group that sits in
        // another parent.
        if (group.getParent() == null) {
            host.addView(group, params);
        }
    }

    public interface DownloadListener {
    }
}
