package app.analytics.base.common.runtime;

import android.content.Context;

import app.sdk.bridge.SdkContext;

/** The running app, as the analytics reporter reaches it. */
public final class AppRuntime {

    private static final AppRuntime RUNTIME = new AppRuntime();

    public static AppRuntime getInstance() {
        return RUNTIME;
    }

    /** The application context. */
    public Context getContext() {
        return SdkContext.getInstance().getApplication();
    }
}
