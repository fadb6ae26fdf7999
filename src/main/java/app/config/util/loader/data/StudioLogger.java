package app.config.util.loader.data;

import android.util.Log;

/** The log of this package's jobs. */
public final class StudioLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
