package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import encoded.strings.runtime.codec.decode.StringDecoder;

public class EventBatchTask implements Runnable {

    public final ConfigManager2 store;
    public final ArrayList events;

    public EventBatchTask(ConfigManager2 store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger.DEBUG) {
            Logger.log(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 140) + events);
        }
        ConfigManager2.runSaveConfigs(store, events);
    }

}
