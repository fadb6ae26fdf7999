package app.core.sdk.stats;

import android.content.Context;

import java.util.HashMap;

import app.analytics.report.tracking.AnalyticsReporter;

/** Start and event values of the platform analytics reporter. */
public final class StatsHelper {
    private StatsHelper() {
    }

    /** Starts the analytics SDK (once). */
    public static void init(Context context) {
        AnalyticsReporter.initialize(context);
    }

    public static HashMap<String, Object> toObjectMap(HashMap<String, Object> map) {
        return new HashMap<String, Object>(map);
    }
}
