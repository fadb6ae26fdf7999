/*
 * Keeps a process-wide cache of configuration records keyed by event name, backed by a SQLite
 * database reached through dbHelper. Writes are posted to the worker handler as an EventBatchTask.
 * saveConfigs, reachable through runSaveConfigs, stores a batch in one transaction and flags each
 * name dirty. Reads check the in-memory map and the dirty flag. When a reload is needed they post
 * a query task to the worker and block for up to five seconds. The two concurrent maps are the
 * shared state, touched both from caller threads and from whatever thread runs the posted tasks.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.WorkerHandler;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import AppResources.Constants.Constants.AdContainerView.AdContainerView.EventStore;
import AppResources.Constants.Constants.AdContainerView.AdContainerView.StringDecoder;

public class ConfigManager2 {
    private static final String LOG_TAG = null;
    /**
     * Fallback returned by getWeight and readClampedScore when no usable value is found; it also
     * equals the top of the 0 to 100 score range.
     */
    private final static int DEFAULT_VALUE = 100;

    /**
     * Only loadConfig puts entries here and only refreshConfig removes them, so a saved record
     * reaches readers only after a reload.
     */
    private ConcurrentHashMap<String, CacheRecord> configs = new ConcurrentHashMap<>();
    /**
     * Set true by saveConfigs for each written name and false by loadConfig after a successful
     * load; getConfigEntry and findItem reload whenever it is true.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();
    private DatabaseHelper dbHelper;

    /**
     * The nested class is initialized on the first getInstance call, so the single manager and its
     * database helper are built then, once, under the class-initialization lock.
     */
    public static class Holder {

        private static final ConfigManager2 instance = new ConfigManager2();

        private Holder() {}

        public static ConfigManager2 getInstance() {
            return instance;
        }
    }

    private ConfigManager2() {
        // The context is read only once, when the singleton is built; later changes to
        // ContextHolder never reach dbHelper.
        Context context = ContextHolder.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    public static ConfigManager2 getInstance() {
        return Holder.getInstance();
    }

    public void saveConfigsAsync(ArrayList<CacheRecord> cacheRecordList) {
        // Returns without waiting, and nothing here reports whether the write succeeded.
        WorkerHandler.post(new EventBatchTask(this, cacheRecordList));
    }

    /**
     * Updates or inserts each record in one transaction and marks it dirty.
     * @param cacheRecordList
     */
    private void saveConfigs(ArrayList<CacheRecord> cacheRecordList) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // The whole batch commits together: if any record throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every row back, though dirty flags already set for
            // earlier records stay true and only cause an extra reload.
            db.beginTransaction();
            String whereClause = EventStore.decode(new byte[]{}, 110);
            for (CacheRecord cacheRecord : cacheRecordList) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 134), cacheRecord.eventName);
                values.put(StringDecoder.decode(new byte[]{}, 248), cacheRecord.expiresAt);
                // A null params or tag is left out of the values, so an update keeps the column's
                // current value and an insert leaves it to the column default.
                if (cacheRecord.params != null) {
                    values.put(EventStore.decode(new byte[]{}, 220), cacheRecord.params.toString());
                }
                if (cacheRecord.tag != null) {
                    values.put(StringDecoder.decode(new byte[]{}, 98), cacheRecord.tag);
                }
                // Acts as an upsert keyed by event name: any matching rows are all updated,
                // otherwise a new row is inserted.
                long count = DatabaseUtils.queryNumEntries(db, EventStore.decode(new byte[]{}, 225), whereClause, new String[]{cacheRecord.eventName});
                if (count > 0) {
                    int updateRows = db.update(StringDecoder.decode(new byte[]{}, 56), values, whereClause, new String[]{cacheRecord.eventName});
                    Logger.info(EventStore.decode(new byte[]{}, 157), EventStore.decode(new byte[]{}, 226) + updateRows);
                } else {
                    long rowId = db.insert(StringDecoder.decode(new byte[]{}, 203), null, values);
                    Logger.info(EventStore.decode(new byte[]{}, 76), EventStore.decode(new byte[]{}, 123) + rowId);
                }
                dirtyFlags.put(cacheRecord.eventName, true);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(EventStore.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 254), e);
        } finally {
            // db stays null when getWritableDatabase throws, and then no transaction was begun
            // that would need ending.
            if (null != db) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.error(EventStore.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 231) + e);
                }
            }
        }
    }

    public void refreshConfig(String eventName) {
        // Blocks the caller with no timeout until the delete task has run. The cached entry is
        // dropped only after that, so a failed wait leaves it in place, and the dirty flag is not
        // touched.
        FutureTask<Object> futureTask = new FutureTask<>(new RecordDeleteTask(this, eventName), null);
        WorkerHandler.post(futureTask);
        try {
            futureTask.get();
            configs.remove(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadConfig(String eventName) {
        FutureTask<CacheRecord> futureTask = new FutureTask<>(new RecordQueryTask(this, eventName));
        WorkerHandler.post(futureTask);

        try {
            // On timeout or error, neither the cache nor the flag changes, so a dirty entry keeps
            // serving its old data and the next read retries. A null result stores nothing, so the
            // name stays uncached and every read queries again.
            CacheRecord config = futureTask.get(5, TimeUnit.SECONDS);
            if (config != null) {
                configs.put(eventName, config);
                dirtyFlags.put(eventName, false);
                if (Logger.ENABLED) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 121), EventStore.decode(new byte[]{}, 38) + eventName + StringDecoder.decode(new byte[]{}, 122) + config.toString());
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 116) + e.toString());
        }
    }

    /**
     * 获取配置项
     * @param configName
     */
    public CacheRecord getConfigEntry(String configName) {
        Logger.info(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 77) + configName);
        if (TextUtils.isEmpty(configName)) {
            return null;
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 49) + dirtyFlags + EventStore.decode(new byte[]{}, 64) + String.valueOf(configs.get(configName)));
        try {
            /**
             * 1、如果config为空
             * 2、dirtyFlags中包含此config 且为true
             * 则执行加载config对应的event数据
             */
            if (configs.get(configName) == null || (dirtyFlags.containsKey(configName) && dirtyFlags.get(configName))) {
                loadConfig(configName);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 15) + e.getMessage());
        }
        // Returns whatever the cache holds after the attempt: a fresh record, a stale one if
        // reloading failed, or null.
        return configs.get(configName);
    }

    /**
     * Looks in an array stored under a fixed key of the record's params and returns the first
     * object whose key field equals itemKey. With duplicate keys the earlier element wins, and an
     * element that is not an object throws, ending in null.
     */
    private JSONObject findItem(String configName, String itemKey) {
        if (TextUtils.isEmpty(configName)) {
            return null;
        }

        if (TextUtils.isEmpty(itemKey)) {
            return null;
        }

        try {
            // 如果对应配置项为空或脏标志设置为true则读取配置信息
            if (configs.get(configName) == null || (dirtyFlags.containsKey(configName) && dirtyFlags.get(configName))) {
                loadConfig(configName);
            }

            CacheRecord config = configs.get(configName);
            if (config != null && config.params != null) {
                JSONArray items = config.params.optJSONArray(StringDecoder.decode(new byte[]{}, 50));
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        if (TextUtils.equals(itemKey, item.optString(EventStore.decode(new byte[]{}, 253)))) {
                            if (Logger.ENABLED) {
                                String itemStr = "";
                                if (item != null) {
                                    itemStr = item.toString();
                                }

                                Logger.info(EventStore.decode(new byte[]{}, 120), EventStore.decode(new byte[]{}, 33) + itemStr);
                            }

                            return item;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, 88), EventStore.decode(new byte[]{}, 150) + e.toString());
            return null;
        }

        return null;
    }

    /**
     * An absent record gives an empty string; a present record's tag is returned as stored.
     */
    public String getConfigTag(String configName) {
        CacheRecord config = getConfigEntry(configName);
        if (config != null) {
            return config.tag;
        }
        return "";
    }

    public int getConfigInt(String configName) {
        CacheRecord config = getConfigEntry(configName);
        if (config != null && config.params != null) {
            // optInt yields 0 for a missing or non-numeric value, the same as an absent record, so
            // callers can't tell these cases apart.
            return config.params.optInt(StringDecoder.decode(new byte[]{}, 118));
        }
        return 0;
    }

    /**
     * 获取某个对应配置项的值，只能返回String类型
     * @param configName
     */
    public String getConfigString(String configName) {
        CacheRecord config = getConfigEntry(configName);
        if (config != null && config.params != null) {
            return config.params.optString(StringDecoder.decode(new byte[]{}, 32));
        }
        return "";
    }


    /**
     * 获取某个对应配置项的值，只能返回String类型
     * @param configName
     * @param paramKey
     * @param defaultValue
     */
    public String getString(String configName, String itemKey, String paramKey, String defaultValue) {
        try {
            JSONObject item = findItem(configName, itemKey);
            if (item == null) {
                Logger.info(EventStore.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 1));
                return defaultValue;
            }
            // getString throws when paramKey is missing, which lands in the catch and yields
            // defaultValue; non-string values are converted to their string form.
            return item.getString(paramKey);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 74), EventStore.decode(new byte[]{}, 8) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 获取某个对应配置项的值，只能返回int类型
     * @param configName
     * @param paramKey
     * @param defaultValue
     */
    public int getInt(String configName, String itemKey, String paramKey, int defaultValue) {

        try {
            JSONObject item = findItem(configName, itemKey);
            if (item == null) {
                Logger.info(StringDecoder.decode(new byte[]{}, 6), EventStore.decode(new byte[]{}, 110));
                return defaultValue;
            }
            // Numeric values are converted with truncation, e.g. 2.9 gives 2, and numeric strings
            // are parsed; anything else throws and returns defaultValue.
            return item.getInt(paramKey);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 16) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 获取某个对应配置项的值，只能返回long类型
     * @param configName
     * @param paramKey
     * @param defaultValue
     */
    public long getLong(String configName, String itemKey, String paramKey, long defaultValue) {
        try {
            JSONObject item = findItem(configName, itemKey);
            if (item == null) {
                Logger.info(StringDecoder.decode(new byte[]{}, 169), EventStore.decode(new byte[]{}, 243));
                return defaultValue;
            }
            return item.getLong(paramKey);
        } catch (Exception e) {
            Logger.error(EventStore.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 102) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 获取某个对应配置项的值，只能返回double类型
     * @param configName
     * @param paramKey
     * @param defaultValue
     */
    public double getDouble(String configName, String itemKey, String paramKey, double defaultValue) {
        try {
            JSONObject item = findItem(configName, itemKey);
            if (item == null) {
                Logger.info(EventStore.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 79));
                return defaultValue;
            }
            // A missing or non-numeric value throws here and the catch returns defaultValue; an
            // int stored in the item comes back widened to double.
            return item.getDouble(paramKey);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 58) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 获取某个对应配置项的值，只能返回boolean类型
     * @param configName
     * @param paramKey
     * @param defaultValue
     */
    public boolean getBoolean(String configName, String itemKey, String paramKey, boolean defaultValue) {
        try {
            JSONObject item = findItem(configName, itemKey);
            if (item == null) {
                Logger.info(StringDecoder.decode(new byte[]{}, 3), EventStore.decode(new byte[]{}, 9));
                return defaultValue;
            }
            // The strings "true" and "false" are accepted in any letter case; other values throw
            // and give defaultValue.
            return item.getBoolean(paramKey);
        } catch (Exception e) {
            Logger.error(EventStore.decode(new byte[]{}, 23), EventStore.decode(new byte[]{}, 124) + e.toString());
            return defaultValue;
        }
    }

    /**
     * 获取某个对应配置项的enable，只能返回boolean类型
     * @param configName
     */
    public boolean isEnabled(String configName, String paramKey) {
        try {
            CacheRecord config = getConfigEntry(configName);
            // The has check makes an absent key return false, and optBoolean also returns false
            // for a value that is neither a boolean nor a matching string.
            if (config != null && config.params != null && config.params.has(paramKey)) {
                return config.params.optBoolean(paramKey);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 179), EventStore.decode(new byte[]{}, 152) + e.toString());
        }
        return false;
    }

    /**
     * Out-of-range scores are replaced, not clamped: 42 gives 42, 150 gives 100 and -5 gives 100.
     * A missing or non-numeric field also gives 100 through optInt's default.
     */
    private static int readClampedScore(JSONObject root) {
        try {
            int score = root.optInt(StringDecoder.decode(new byte[]{}, 246), DEFAULT_VALUE);
            if (score < 0 || score > 100) {
                return DEFAULT_VALUE;
            }
            return score;
        } catch (Exception e) {
            Logger.info(EventStore.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 151) + e.getMessage());
        }
        return DEFAULT_VALUE;
    }

    /**
     * Reads the item's value, falling back to the record's stored value when the item has none.
     * @param configName
     * @param itemKey
     */
    public long getWeight(String configName, String itemKey) {
        if (TextUtils.isEmpty(configName)) {
            return DEFAULT_VALUE;
        }

        try {
            // Unlike getConfigEntry this checks only absence; a dirty entry is still reloaded by
            // findItem inside getInt.
            if (configs.get(configName) == null) {
                loadConfig(configName);
            }

            CacheRecord record = configs.get(configName);
            if (record != null) {
                // -1 serves as the "not found" sentinel, so an item whose stored value is really
                // -1 also falls back to the record's weight. For example, an item holding 7
                // returns 7, and a missing item or key returns record.weight.
                int ret = getInt(configName, itemKey, EventStore.decode(new byte[]{}, 118), -1);
                if (ret == -1) {
                    // Read again because findItem may have reloaded a dirty entry, so the fresher
                    // record's weight is returned.
                    record = configs.get(configName);
                    if (record != null) {
                        Logger.info(EventStore.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 60) + record.weight);
                        return record.weight;
                    }
                }

                Logger.info(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 206) + ret);
                return ret;
            }
        } catch (Exception e) {
            Logger.error(EventStore.decode(new byte[]{}, 32), EventStore.decode(new byte[]{}, 102) + e.toString());
        }
        Logger.info(StringDecoder.decode(new byte[]{}, 61), EventStore.decode(new byte[]{}, 216));
        // Reached for an empty name, for a record that still can't be loaded, or after an
        // exception.
        return DEFAULT_VALUE;
    }

    /**
     * Static bridge exposing the private helper to code outside the instance.
     */
    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    public static void runSaveConfigs(ConfigManager2 manager, ArrayList<CacheRecord> cacheRecordList) {
        // Runs saveConfigs synchronously on the calling thread, not through the worker handler.
        manager.saveConfigs(cacheRecordList);
    }

    /**
     * Static bridge to the private clamping helper; it behaves the same for a null root as the
     * helper does.
     */
    public static int readScore(JSONObject root) {
        return readClampedScore(root);
    }
}
