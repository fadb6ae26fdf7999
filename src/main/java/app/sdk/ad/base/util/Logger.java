/*
 * Static wrappers that write messages to Android's log at debug and warning level.
 */
package app.sdk.ad.base.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
