package app.common.lib.util.tools;

import android.util.Log;

/** Log of the ad SDK set-up. */
public class SessionLog {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
