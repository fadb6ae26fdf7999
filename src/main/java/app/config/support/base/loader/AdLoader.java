/*
 * Fetches an ad image on a new background thread for each call and hands the outcome to the
 * listener on the main thread, keyed by the URL it was asked for.
 */
package app.config.support.base.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Loads an ad image from its URL in the background and answers on the main thread. */
public class AdLoader {

    private static final AdLoader LOADER = new AdLoader();

    public static AdLoader getLoader() {
        return LOADER;
    }

    public void load(Context context, final String url, final AdLoadListener listener) {
        // Posting through the main-looper handler makes both listener calls run on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream yields null for data it cannot decode; throwing here sends that
                // case to onAdFailed, the same way as a network error.
                if (bitmap == null) throw new java.io.IOException("not an image");
                main.post(() -> listener.onAdLoaded(url, bitmap));
            } catch (Exception e) {
                main.post(() -> listener.onAdFailed(url, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
