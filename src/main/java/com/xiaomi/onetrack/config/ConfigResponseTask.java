package com.xiaomi.onetrack.config;

import java.util.ArrayList;
import java.util.List;

/** Fetches one app's event config that the upload reply says is newer, then lets later bumps through. */
public class ConfigResponseTask implements Runnable {
    public final RemoteConfigManager.ConfigHandler handler;
    public final String code;

    public ConfigResponseTask(RemoteConfigManager.ConfigHandler handler, String code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        RemoteConfigManager.requestConfigs(new ArrayList<>(List.of(code)));
        RemoteConfigManager.getSwitchMap().remove(code);
    }
}
