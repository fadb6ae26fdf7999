/*
 * Keeps the given settings in static fields and logs the init calls. Unlike UMeng's SDK, it starts
 * nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for UMeng's common SDK set-up: keeps and logs the settings it is given. */
public class UMConfigure {

    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static String pushSecret;
    public static boolean logEnabled;
    public static boolean processEvent;

    public static void init(Context context, String key, String chan, int type, String secret) {
        appKey = key;
        channel = chan;
        deviceType = type;
        pushSecret = secret;
        Log.i("UMConfigure", "init " + key + " " + chan);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    public static void preInit(Context context, String key, String chan) {
        appKey = key;
        channel = chan;
        Log.i("UMConfigure", "preInit " + key + " " + chan);
    }
}
