/*
 * Keeps each event as a map holding event_id (plus value for onEventValue) in the static events
 * list, and logs it. The other calls only log or keep the page mode. Unlike UMeng's SDK, nothing
 * is sent anywhere.
 */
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
        Map<String, Object> event = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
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

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Map<String, Object> event = new HashMap<String, Object>(params);
        event.put("event_id", eventId);
        event.put("value", value);
        events.add(event);
        Log.i("MobclickAgent", eventId + " " + params + " " + value);
    }

    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "onKillProcess");
    }

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "onPageEnd " + page);
    }

    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause");
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.i("MobclickAgent", "onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignIn(String userId) {
        Log.i("MobclickAgent", "onProfileSignIn " + userId);
    }

    public static void onProfileSignOff() {
        Log.i("MobclickAgent", "onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        Log.i("MobclickAgent", "setFirstLaunchEvent " + events);
    }
}
