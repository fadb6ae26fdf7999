package app.analytics.base.util.config;

import android.util.Log;

/** The log of this package's jobs. */
public final class LogHelper {

    public static void logValue(String tag, String message) {
        Log.i(tag, message);
    }
}
