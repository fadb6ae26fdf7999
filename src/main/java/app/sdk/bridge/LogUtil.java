/*
 * Debug-level logging base that the SDK's logger classes extend.
 */
package app.sdk.bridge;

import android.util.Log;

public class LogUtil {

    protected LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
