package com.settings;

import com.wstdpc.ConfigStore;

/** A named setting from the online parameters; null when it was never set. */
public final class SettingsStore {
    private SettingsStore() {
    }

    public static String readSetting(String name) {
        return ConfigStore.getValue(name);
    }
}
