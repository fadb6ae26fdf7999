/*
 * Carries what one ad request got back: the request it answers, image source strings, a bitmap set
 * once the image is loaded, and key, status and error values read through getters.
 */
package app.config.network.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.config.network.agent.AdRequest;

/** The ad that answers a request: image sources or the image itself, key, status, error. */
public class AdResult {

    private final AdRequest adInfo;
    /**
     * Created empty and handed out live by getSources, so callers fill it in place and their
     * additions change this result directly.
     */
    private final List<String> sources = new ArrayList<>();
    private Bitmap bitmap;
    private String key;
    private String status;
    private Object error;

    public AdResult(AdRequest adInfo) {
        this.adInfo = adInfo;
    }

    public AdRequest getAdInfo() {
        return adInfo;
    }

    public List<String> getSources() {
        return sources;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getKey() {
        return key;
    }

    public String getStatus() {
        return status;
    }

    public Object getError() {
        return error;
    }
}
