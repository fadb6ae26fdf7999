/*
 * Callable that loads the first database row matching one key into a CacheRecord, or yields null
 * when no row matches or the read fails. query opens a writable connection through
 * ConfigManager2's helper, reads the name, params, tag and expiry columns, and derives the weight
 * from the parsed params; every exit path closes the cursor. call just returns query's result.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import encoded.strings.runtime.codec.decode.EventStore;
import encoded.strings.runtime.codec.decode.StringDecoder;

public class RecordQueryTask implements Callable {

    public final ConfigManager2 store;
    public final String key;

    public RecordQueryTask(ConfigManager2 store, String key) {
        this.store = store;
        this.key = key;
    }

    public CacheRecord query() throws Exception {
        CacheRecord record = null;
        Cursor c = null;
        // set when the query fails; a partly read record is then dropped
        boolean failed = false;
        try {
            try {
                String selection = EventStore.decode(new byte[]{}, 143);
                SQLiteDatabase db = ConfigManager2.getDbHelper(store).getWritableDatabase();
                // The key is the only selection argument; all columns are fetched.
                c = db.query(StringDecoder.decode(new byte[]{}, 28), null, selection, new String[]{key}, null, null, null);
                int eventNameIndex = c.getColumnIndex(StringDecoder.decode(new byte[]{}, 97));
                int paramsIndex = c.getColumnIndex(StringDecoder.decode(new byte[]{}, 80));
                int tagIndex = c.getColumnIndex(StringDecoder.decode(new byte[]{}, 51));
                int expiresAtIndex = c.getColumnIndex(StringDecoder.decode(new byte[]{}, 222));
                // Only the first matching row is read; with none, record stays null.
                if (c.moveToNext()) {
                    record = new CacheRecord();
                    record.eventName = c.getString(eventNameIndex);
                    String paramsStr = c.getString(paramsIndex);
                    // Null or empty params text leaves params null, which is what readScore then
                    // receives.
                    if (!TextUtils.isEmpty(paramsStr)) {
                        record.params = new JSONObject(paramsStr);
                    }
                    record.weight = ConfigManager2.readScore(record.params);
                    record.tag = c.getString(tagIndex);
                    record.expiresAt = c.getLong(expiresAtIndex);
                }
            } catch (Exception e) {
                failed = true;
                Logger.log(EventStore.decode(new byte[]{}, 139), e.getMessage());
            }
        } catch (Throwable t) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    Logger.log(EventStore.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 86));
                }
            }
            throw t;
        }
        // A failed read returns null even if a record was partly filled.
        if (failed) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    Logger.log(EventStore.decode(new byte[]{}, 103), EventStore.decode(new byte[]{}, 21));
                }
            }
            return null;
        }
        if (record == null) {
            if (c == null) {
                return null;
            }
            try {
                c.close();
            } catch (Exception e) {
                Logger.log(EventStore.decode(new byte[]{}, 152), EventStore.decode(new byte[]{}, 129));
            }
            return null;
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                Logger.log(EventStore.decode(new byte[]{}, 81), EventStore.decode(new byte[]{}, 105));
            }
        }
        return record;
    }

    @Override
    public Object call() throws Exception {
        return query();
    }

}
