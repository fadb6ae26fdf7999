/*
 * Keeps one process-wide list of analytics adapters and hands every call to each of them in list
 * order. The list is filled once in the private constructor with a single Umeng adapter, and
 * getInstance builds the singleton lazily under the class lock, so two threads can't make two
 * instances.
 */
package com.y.ly;

import android.app.Application;
import android.content.Context;

import com.talmetec.umeng.UmengAnalyticsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.analytics.AnalyticsAdapter;

/** Holds the analytics adapters, and hands each event to all of them. */
public class EventTracker {
    private static EventTracker instance;

    private final List<AnalyticsAdapter> adapters = new ArrayList<AnalyticsAdapter>();

    private EventTracker() {
        adapters.add(new UmengAnalyticsAdapter());
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /** Starts the adapters; the start calls it once. */
    public void init(Application application) {
        // Each adapter gets applicationOnCreate before its init, and one adapter finishes both
        // before the next begins.
        for (AnalyticsAdapter adapter : adapters) {
            adapter.applicationOnCreate(application);
            adapter.init(application);
        }
    }

    public void event(Context context, String event) {
        for (AnalyticsAdapter adapter : adapters) {
            adapter.event(context, event);
        }
    }

    public void event(Context context, String event, HashMap<String, String> map) {
        // The same map object goes to every adapter in turn, so a change one adapter makes to it
        // is seen by the next.
        for (AnalyticsAdapter adapter : adapters) {
            adapter.event(context, event, map);
        }
    }
}
