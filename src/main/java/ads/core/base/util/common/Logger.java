/*
 * Thin wrappers over android.util.Log: info logs at info level, and log logs at debug level.
 */
package ads.core.base.util.common;

import android.util.Log;

/** Log of the interstitial ads. */
public class Logger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
