/*
 * Thin wrappers over android.util.Log: warn logs at warning level, and log logs at debug level.
 */
package ads.sdk.common.support.agent;

import android.util.Log;

/** Log of the banner ads. */
public class Logger {

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
