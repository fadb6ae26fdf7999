package core.sdk.util.app.context;

import app.sdk.bridge.SdkContext;

/** The app's context holder, as the reporting facade reaches it. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static SdkContext getContext() {
        return SdkContext.getInstance();
    }
}
