package app.sdk.core.core.util;

import android.app.Application;

import app.sdk.bridge.SdkContext;

/** Whether the user has agreed to the privacy terms, and the application once it is set up. */
public class AppContextHolder {

    public static AppContextHolder newInstance() {
        return new AppContextHolder();
    }

    public boolean isReady() {
        return app.sdk.core.startup.boot.AppBootstrap.getInstance().isReady();
    }

    public Application getApplication() {
        return SdkContext.getInstance().getApplication();
    }
}
