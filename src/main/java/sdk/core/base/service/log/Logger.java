package sdk.core.base.service.log;

import android.util.Log;

/** Log of the web page. */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
