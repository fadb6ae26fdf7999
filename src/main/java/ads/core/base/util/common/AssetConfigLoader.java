package ads.core.base.util.common;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, after a delay. */
public class AssetConfigLoader {

    public static void postDelayed(Runnable task, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
