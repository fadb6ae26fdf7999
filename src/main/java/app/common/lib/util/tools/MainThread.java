package app.common.lib.util.tools;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class MainThread {

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
