package adkit.helper.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.daldavel.ui.SplashActivity;

import adkit.core.ad.api.AdItemRegistry;
import adkit.core.ad.api.AdManager;
import adkit.core.ad.splash.AdContainerView;
import adkit.core.support.common.util.LogUtil;
import adkit.lib.text.codec.strings.TextCodec;
import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.NativeAdData;
import sdk.core.common.base.app.ActivityTracker;

/**
 * Shows splash ads: the image the ad platform stored on the device, on the splash screen,
 * until the user skips it; a tap opens the ad's page.
 */
public class SplashAdHelper {

    private static final String TAG = "SplashAdHelper";
    private static final SplashAdHelper INSTANCE = new SplashAdHelper();

    private String source;

    public static SplashAdHelper getInstance() {
        return INSTANCE;
    }

    /** The stored splash image's path. */
    public void loadAdSource(String source) {
        this.source = source;
    }

    /** Keeps the request until its splash opens, closes or times out. */
    public void loadAd(AdRequest adRequest) {
        AdManager.getInstance().setCurrentRequest(adRequest);
    }

    public void openSplash(AdRequest adRequest, String splashId) {
        LogUtil.log(TAG, "splash " + splashId + " for " + adRequest.getInfo());
        loadAd(adRequest);
    }

    /** The request got no splash in time: it fails and is dropped. */
    public void clearTimeOutAd(AdRequest adRequest) {
        if (AdManager.getInstance().getCurrentRequest() == adRequest) {
            adRequest.onFail("", "timeout");
            closeAd(adRequest);
        }
    }

    /** Opens the stored splash for the request. */
    public void openAd(AdRequest adRequest, NativeAdData nativeAdData) {
        loadAd(adRequest);
        openSplash(adRequest.getInfo(), null, source, null);
    }

    public void closeAd(AdRequest adRequest) {
        if (AdManager.getInstance().getCurrentRequest() == adRequest) {
            AdManager.getInstance().setCurrentRequest(null);
        }
    }

    public void destroyAd(AdRequest adRequest) {
        closeAd(adRequest);
    }

    /** Shows the image at localAdUrl on the splash screen; a tap opens launchAdUrl. */
    public void openSplash(String splashId, String proAdUrl, String localAdUrl, final String launchAdUrl) {
        Bitmap image = localAdUrl == null ? null : BitmapFactory.decodeFile(localAdUrl);
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (image == null || activity == null) {
            LogUtil.log(TAG, "no splash to show for " + splashId + ": " + localAdUrl);
            return;
        }
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(image);
        if (launchAdUrl != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(launchAdUrl)));
                }
            });
        }
        final AdRequest request = AdManager.getInstance().getCurrentRequest();
        int index = AdItemRegistry.getInstance().add(new AdContainerView(view, proAdUrl));
        AdManager.getInstance().setAdListener(index, new AdManager.AdListener() {
            @Override
            public void onAdClosed() {
                LogUtil.log(TAG, "splash closed");
                if (request != null) {
                    closeAd(request);
                }
            }
        });
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .putExtra(TextCodec.initialized(new byte[]{}, 250), index));
    }
}
