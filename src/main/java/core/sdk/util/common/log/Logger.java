package core.sdk.util.common.log;

import android.util.Log;

/** The log of the pay bridge. */
public final class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
