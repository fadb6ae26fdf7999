/*
 * Singleton that downloads an image from a URL on a background thread and decodes it. It then
 * posts either the bitmap or the failure text to the main thread, so listeners can touch views
 * directly.
 */
package sdk.core.common.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads an ad image from its address off the main thread and reports on the main thread. */
public class AdRequest {

    private static final AdRequest INSTANCE = new AdRequest();

    /**
     * There is only one worker thread, so loads queue up and run one at a time in submission
     * order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AdRequest getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final String uri, final Listener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(uri).openStream()) {
                    // decodeStream returns null for data it cannot decode, so onLoaded may receive
                    // a null bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    main.post(() -> listener.onLoaded(uri, bitmap));
                } catch (Exception e) {
                    // Any exception, whether a malformed URL, an I/O error or another failure,
                    // reaches the listener as its toString text together with the address.
                    main.post(() -> listener.onLoadFailed(uri, e.toString()));
                }
            }
        });
    }

    public interface Listener {
        void onLoadFailed(String tag, String error);

        /**
         * The path passed to onLoaded is the same uri string given to load.
         */
        void onLoaded(String path, Bitmap bitmap);
    }
}
