package app.sdk.core.startup.boot;

import com.xiaomi.onetrack.core.ContextHolder;

import app.sdk.bridge.LogUtil;
import app.sdk.bridge.SdkContext;

/** Creates and starts the SDK's parts, after the user has agreed. */
public class SdkInitializer {

    private static SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init() {
        LogUtil.log("SdkInitializer", "starting the SDK parts");
        ContextHolder.start(SdkContext.getInstance().getApplication());
    }
}
