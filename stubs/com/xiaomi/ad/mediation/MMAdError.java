package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad mediation SDK (an outside ad service): an ad error.
 * A run sets the outcome of the SDK's calls through system properties, e.g.
 * {@code -Dmimo.load=fail:404}; unset, each call succeeds.
 */
public class MMAdError {
    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The error the run set for this step ("mimo.init", "mimo.load", "mimo.show"), or null. */
    public static MMAdError forStep(String step) {
        String setting = System.getProperty(step, "");
        if (!setting.startsWith("fail")) {
            return null;
        }
        String code = setting.substring(setting.indexOf(':') + 1);
        return new MMAdError(code.matches("-?\\d+") ? Integer.parseInt(code) : -1, step + " failed");
    }

    /** The SDK answers on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + externalErrorCode + ", " + errorMessage + "}";
    }
}
