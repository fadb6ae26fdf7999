package app.core.cache.util.log;

import android.util.Log;

/** The log of the analytics adapters. */
public final class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
