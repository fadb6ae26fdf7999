package app.sdk.bridge;

import android.app.Application;

import java.util.HashMap;

import sdk.core.common.base.app.ActivityTracker;

/**
 * The SDK's shared state: the application, the parameters the game was launched with and
 * the flag that hides ads.
 */
public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    private HashMap<String, String> deeplinkParams = new HashMap<String, String>();
    private int hideAdFlag;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The application, as the activity tracker was given it at the start. */
    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        this.deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
