package sdk.core.common.base.config;

import app.config.util.loader.core.Prefs;

/** The app's stored settings, for the social parts. */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return Prefs.getString(key, "");
    }
}
