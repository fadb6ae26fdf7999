package app.sdk.bridge;

import android.app.Application;

import java.util.HashMap;

/**
 * The SDK's shared state: the application, the parameters the game was launched with and
 * the flag that hides ads.
 */
public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    private Application application;
    private HashMap<String, String> deeplinkParams = new HashMap<String, String>();
    private int hideAdFlag;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        this.deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
