package app.config.util.loader.common;

import android.util.Log;

/** The log of this package's jobs. */
public final class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
