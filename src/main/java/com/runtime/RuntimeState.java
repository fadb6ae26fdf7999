package com.runtime;

import android.content.pm.ApplicationInfo;

import sdk.core.common.base.app.ActivityTracker;

/** The build the app runs as. */
public class RuntimeState {

    /** 1 for a debuggable build, else 0. */
    public static int getDebugFlag() {
        ApplicationInfo info = ActivityTracker.getInstance().getApplication().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }
}
