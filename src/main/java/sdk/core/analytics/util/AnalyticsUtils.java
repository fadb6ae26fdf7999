package sdk.core.analytics.util;

import android.content.Context;

import java.util.HashMap;

import app.analytics.report.tracking.AnalyticsReporter;

/** Helpers of the analytics adapters. */
public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    /** A copy of the event's values that takes numbers too; empty for no map. */
    public static HashMap<String, Object> copyMap(HashMap<String, String> map) {
        HashMap<String, Object> copy = new HashMap<String, Object>();
        if (map != null) {
            copy.putAll(map);
        }
        return copy;
    }

    /** Starts the analytics SDK (once). */
    public static void initSdk(Context context) {
        AnalyticsReporter.initialize(context);
    }
}
