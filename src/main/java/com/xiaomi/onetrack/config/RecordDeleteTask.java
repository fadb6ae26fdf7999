/*
 * Runnable that deletes the rows matching one key from a table in ConfigManager2's database,
 * through its helper's writable connection.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import encoded.strings.runtime.codec.decode.EventStore;
import encoded.strings.runtime.codec.decode.StringDecoder;

public class RecordDeleteTask implements Runnable {

    public final ConfigManager2 store;
    public final String key;

    public RecordDeleteTask(ConfigManager2 store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager2.getDbHelper(store).getWritableDatabase();
            String selection = StringDecoder.decode(new byte[]{}, 63);
            // The key is bound as the only selection argument; the deleted-row count is discarded.
            db.delete(EventStore.decode(new byte[]{}, 247), selection, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
