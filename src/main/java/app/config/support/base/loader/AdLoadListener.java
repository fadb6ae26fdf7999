package app.config.support.base.loader;

import android.graphics.Bitmap;

/** Told when an ad image has loaded or failed. */
public interface AdLoadListener {

    void onAdLoaded(String key, Bitmap bitmap);

    void onAdFailed(String key, String message);
}
