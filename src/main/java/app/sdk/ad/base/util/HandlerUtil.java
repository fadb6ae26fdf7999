package app.sdk.ad.base.util;

import android.os.Handler;
import android.os.Looper;

/** Runs ad work on the main thread after a delay. */
public final class HandlerUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtil() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
