package app.sdk.core.startup.boot;

import app.sdk.bridge.LogUtil;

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
    }
}
