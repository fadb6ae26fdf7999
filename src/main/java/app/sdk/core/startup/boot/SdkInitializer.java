package app.sdk.core.startup.boot;

import app.sdk.bridge.LogUtil;
import sdk.core.service.base.registry.ServiceLocator;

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
        ServiceLocator.load();
    }
}
