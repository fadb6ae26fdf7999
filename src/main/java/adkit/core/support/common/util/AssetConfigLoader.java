package adkit.core.support.common.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, after a delay. */
public class AssetConfigLoader {

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
