/*
 * Writes the reward-video ads' log lines to Android's log at info or error level.
 */
package sdk.core.common.util.log;

import android.util.Log;

/** Log of the reward-video ads. */
public class AdLogger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
