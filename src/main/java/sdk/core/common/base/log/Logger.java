/*
 * Extends LogUtil's logging with an error entry that carries a throwable, written to Android's log
 * at error level.
 */
package sdk.core.common.base.log;

import android.util.Log;

import app.sdk.bridge.LogUtil;

public class Logger extends LogUtil {

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
