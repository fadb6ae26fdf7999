package com.xiaomi.onetrack.core;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.cache.UploadManager;
import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.schedule.TaskScheduler;

import java.util.Locale;

/** Holds the application context and the app's facts; {@link #start} sets the library going. */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The library's start: context, the upload-now receiver, the event store (with its cleanup),
     * the ad ping queue (with its cleanup), the config fetch, and the upload schedules.
     */
    public static void start(Context ctx) {
        init(ctx);
        ReceiverRegistrar.init(context);
        EventStore.init(context);
        EventDatabase.init(context);
        ConfigManager.startConfigFetch();
        UploadManager.getInstance().sendToHandler(2, false);
        TaskScheduler.getInstance().trigger();
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppId() {
        return context.getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getClientInfo() {
        return getAppId() + "/" + getAppVersion();
    }
}
