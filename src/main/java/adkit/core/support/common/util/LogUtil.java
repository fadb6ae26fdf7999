/*
 * Thin wrappers over android.util.Log: info logs at info level, and log logs at debug level.
 */
package adkit.core.support.common.util;

import android.util.Log;

/** Log of the splash ads. */
public class LogUtil {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
