package com.dw.tyqs.net.mi;

import android.app.Application;

import app.config.util.loader.core.Prefs;
import app.sdk.core.startup.boot.AppBootstrap;
import sdk.core.common.base.app.ActivityTracker;

/** The app's start: sets up the context holders, then runs the SDK's start. */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.getInstance().init(this);
        Prefs.init(this);
        AppBootstrap.getInstance().start();
    }
}
