/*
 * A runnable that parses one stored server response through RemoteConfigManager, giving it a fresh
 * empty list on each run.
 */
package com.xiaomi.onetrack.config;

import java.util.ArrayList;

public class ConfigParseTask implements Runnable {
    public final String result;

    public ConfigParseTask(String result) {
        this.result = result;
    }

    @Override
    public void run() {
        RemoteConfigManager.parseResponse(result, new ArrayList<>());
    }
}
