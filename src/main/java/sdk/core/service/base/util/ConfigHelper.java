package sdk.core.service.base.util;

import android.app.Application;

import app.config.util.loader.device.AdRequest;

/** The app's settings from its manifest. */
public final class ConfigHelper {
    private ConfigHelper() {
    }

    /** The manifest meta-data value under the name, or "". */
    public static String getMetaData(Application application, String name) {
        return AdRequest.getMetaData(application, name);
    }
}
