package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the UMeng analytics SDK (its servers can't be reached): it keeps and logs the
 * events it is given.
 */
public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static final List<Map<String, Object>> events = new ArrayList<>();
    public static PageMode pageMode;

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<>(params);
        event.put("event_id", eventId);
        events.add(event);
        Log.i("MobclickAgent", eventId + " " + params);
    }

    public static void onEvent(Context context, String eventId) {
        onEventObject(context, eventId, new HashMap<String, Object>());
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
