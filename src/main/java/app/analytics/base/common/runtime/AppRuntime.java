package app.analytics.base.common.runtime;

import android.content.Context;

import app.sdk.bridge.SdkContext;

/** The running app, as the analytics reporter reaches it. */
public final class AppRuntime {

    private static final AppRuntime RUNTIME = new AppRuntime();

    public static AppRuntime newEventBuilder() {
        return RUNTIME;
    }

    /** The application context. */
    public Context loadSplitTokens() {
        return SdkContext.getInstance().getApplication();
    }
}
