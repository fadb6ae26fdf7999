/*
 * Runnable that hands a batch of records to ConfigManager2.runSaveConfigs on whichever thread
 * executes it.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import encoded.strings.runtime.codec.decode.StringDecoder;

public class EventBatchTask implements Runnable {

    public final ConfigManager2 store;
    /**
     * Raw list; the element type is not checked here.
     */
    public final ArrayList records;

    public EventBatchTask(ConfigManager2 store, ArrayList records) {
        this.store = store;
        this.records = records;
    }

    @Override
    public void run() {
        // The list is only rendered into the log when Logger.DEBUG is on.
        if (Logger.DEBUG) {
            Logger.log(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 140) + records);
        }
        ConfigManager2.runSaveConfigs(store, records);
    }

}
