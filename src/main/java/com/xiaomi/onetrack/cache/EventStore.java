/*
 * Stores analytics events in a local SQLite database, encrypting each event's JSON content before
 * writing it and decrypting it when reading. A lazily created singleton owns one DbHelper, and
 * both insert and deleteEvents lock on that helper object. Events are written by insert, which
 * saveEvent calls directly, while enqueue posts a ReportTask to WorkerHandler instead. Rows are
 * read back as size-capped batches by queryEvents and removed by id through deleteEvents. A
 * successful insert clears the TrackSettings disabled flag, and a delete that leaves the table
 * empty sets it.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.CryptoKeySource;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.codec.runtime.tables.decoder.StringDecoder;
import strings.codec.runtime.tables.decoder.TextDecoder;

public class EventStore {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 65);
    private static final String KEY_SUFFIX = StringDecoder.decode(new byte[]{}, 221);

    private DbHelper dbHelper;

    private static final int EXPIRE_DAYS = 7;
    private static final int MAX_COUNT = 300;
    /**
     * Cap on the summed length of decrypted content in one batch: 300 * 1024 = 307200 characters.
     * The row that reaches the cap is still included.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024;
    /**
     * Cap on the encrypted size of a single event: 200 * 1024 = 204800 bytes. Larger events are
     * dropped in insert and never stored.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    private static final boolean DEBUG_LOG = false;

    public static class DbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME_EXTRA = null;
        private static final int DATABASE_VERSION = 1;

        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_KEY = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_LEVEL = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_STATUS = null;

        public DbHelper( Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 149), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs the schema statement once, when the database file is first created.
            database.execSQL(TextDecoder.decode(new byte[]{}, 168));
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    /**
     * Static accessor that hands out the store's single helper.
     */
    public static DbHelper getHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Registers the shared static NetworkReceiver for two actions. init calls this on every
     * invocation, including when the instance already exists.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 93));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 245));
        context.registerReceiver(receiver, intentFilter);
    }

    private static BroadcastReceiver receiver = new NetworkReceiver();


    /**
     * Deletes every row of the table and logs the result. Any exception is printed and swallowed,
     * so callers cannot tell whether rows were removed.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(TextDecoder.decode(new byte[]{}, 15), null, null);
            Logger.debug(TextDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 156));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows in the table, counted by DatabaseUtils.queryNumEntries on a
     * readable database.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, StringDecoder.decode(new byte[]{}, 243));
    }

    public static void saveEvent(final EventStore eventStore, final EventData event) {
        eventStore.insert(event);
    }

    private static volatile EventStore instance;

    /**
     * Lazily initialises the store from the application context when no instance exists yet.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(ContextHolder.getApplicationContext());
        }
        return instance;
    }

    /**
     * Holds the dbHelper lock for the whole insert so it cannot interleave with deleteEvents.
     * Invalid events are logged and dropped.
     */
    private void insert(EventData event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger.warn(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 86) + event.getEventName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TextDecoder.decode(new byte[]{}, 164), event.getKey());
            values.put(StringDecoder.decode(new byte[]{}, 63), event.getSource());
            values.put(StringDecoder.decode(new byte[]{}, 87), event.getEventName());
            values.put(StringDecoder.decode(new byte[]{}, 117), Integer.valueOf(event.getLevel()));
            // The stored timestamp is the moment of insertion, not a time taken from the event.
            values.put(TextDecoder.decode(new byte[]{}, 57), Long.valueOf(System.currentTimeMillis()));
            byte[] encrypted = encrypt(event.getContent().toString());
            // Checked after encryption, so the limit applies to the ciphertext length rather than
            // to the plain JSON.
            if (encrypted.length > MAX_BLOB_SIZE) {
                Logger.error(StringDecoder.decode(new byte[]{}, 183), TextDecoder.decode(new byte[]{}, 254));
                return;
            }
            values.put(TextDecoder.decode(new byte[]{}, 204), encrypted);
            long rowId = db.insert(TextDecoder.decode(new byte[]{}, 100), null, values);
            Logger.debug(StringDecoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 241) + rowId);
            // SQLiteDatabase.insert returns -1 on failure, so the follow-up bookkeeping runs only
            // when a row was actually written.
            if (rowId != -1L) {
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 132) + count());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // Only events whose name equals this decoded constant update the last-event time
                // kept in preferences.
                if (StringDecoder.decode(new byte[]{}, 52).equals(event.getEventName())) {
                    PreferenceUtil.setLastEventTime(currentTimeMillis);
                }
                // Having at least one stored row re-enables tracking.
                TrackSettings.setDisabled(false);
            }
        }
    }

    /**
     * Uses double-checked locking on the class together with the volatile field, so only one
     * EventStore is ever constructed.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);

    }

    private EventStore() {
        // Takes its context from ContextHolder, not from the context passed to init.
        Context context = ContextHolder.getContext();
        dbHelper = new DbHelper(context);
        // Every new store posts a cleanup task to the worker thread as soon as it is constructed.
        scheduleCleanup();
    }

    /**
     * Does not write anything itself; it posts a ReportTask carrying this store and the event to
     * WorkerHandler.
     */
    public synchronized void enqueue(final EventData event) {
        WorkerHandler.post(new ReportTask(this, event));
    }

    /**
     * Reads every row, in the order given by the decoded order clause, into one batch. It returns
     * null when there is nothing to send, when the first row's level exceeds maxLevel, or when any
     * error occurs.
     */
    public QueryResult queryEvents( int maxLevel) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(TextDecoder.decode(new byte[]{}, 157), null, null, null, null, null, StringDecoder.decode(new byte[]{}, 28));
            int colId = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 67));
            int colName = cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 214));
            cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 123));
            cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 230));
            int colLevel = cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 187));
            int colBlob = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 129));
            int colTime = cursor.getColumnIndex(TextDecoder.decode(new byte[]{}, 245));
            JSONArray data = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean first = true;
            int count = 0;
            int totalLength = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(colId);
                cursor.getLong(colTime);
                cursor.getString(colName);
                byte[] blob = cursor.getBlob(colBlob);
                String content = null;

                // A null blob leaves content null, and the JSONObject construction below then
                // throws into the generic catch, which returns null.
                if (blob != null) {
                    content = decrypt(blob);
                }

                // Only the first row's level decides whether this batch may be sent at all
                if (first) {
                    int level = cursor.getInt(colLevel);
                    // Example: with maxLevel 1, a first row of level 2 yields null even if later
                    // rows have level 0 or 1.
                    if (level > maxLevel) {
                        Logger.debug(TextDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 182) + maxLevel + StringDecoder.decode(new byte[]{}, 139) + level);
                        return null;
                    }
                    first = false;
                }

                JSONObject json = new JSONObject(content);
                try {
                    data.put(json);
                    // Ids are added only after the JSON is put, so ids and data stay aligned even
                    // if the put fails.
                    ids.add(Long.valueOf(id));
                    count++;
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 86), TextDecoder.decode(new byte[]{}, 135), e);
                }

                totalLength += content.length();
                // Example: three rows of 150000 characters each give totals of 150000, 300000 and
                // then 450000. The batch stops after the third row with all three included.
                if (totalLength >= MAX_BATCH_SIZE) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 233) + totalLength);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean reachedEnd;
                // A cursor past the last row means the loop consumed every row.
                if (cursor.isAfterLast()) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 80));
                    reachedEnd = true;
                } else if (cursor.getInt(colLevel) <= maxLevel) {
                    reachedEnd = false;
                } else {
                    reachedEnd = true;
                }
                return new QueryResult(data, count, ids, reachedEnd);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 247), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 45), "", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void scheduleCleanup() {
        WorkerHandler.post(new CleanupTask(this));
    }

    /**
     * Deletes the rows whose ids are listed, under the same lock as insert. It returns the number
     * of rows deleted, or 0 for a null or empty list or on any exception.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized(dbHelper) {
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // The capacity is only a sizing hint based on the first id's digit count
                        // plus one separator per id, plus 16; the builder grows if the ids turn
                        // out longer.
                        StringBuilder sb = new StringBuilder(
                                (Long.toString(ids.get(0).longValue()).length() + 1) * ids.size() + 16);

                        sb.append(StringDecoder.decode(new byte[]{}, 250));
                        sb.append(StringDecoder.decode(new byte[]{}, 195));
                        sb.append(ids.get(0));

                        // Joins the remaining ids after the first one, each preceded by the
                        // decoded separator, and the closing fragment is appended after the loop.
                        for (int i = 1; i < ids.size(); i++) {
                            sb.append(StringDecoder.decode(new byte[]{}, 37));
                            sb.append(ids.get(i));
                        }

                        sb.append(StringDecoder.decode(new byte[]{}, 0));
                        int rows = db.delete(TextDecoder.decode(new byte[]{}, 50), sb.toString(), null);

                        Logger.debug(TextDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 125) + rows);

                        // Counts through the singleton rather than through this store. Tracking is
                        // disabled exactly when the table is left empty.
                        long count = EventStore.getInstance().count();
                        TrackSettings.setDisabled(count == 0L);

                        Logger.debug(TextDecoder.decode(new byte[]{}, 143), TextDecoder.decode(new byte[]{}, 182) + count);
                        return rows;
                    } catch (Exception e) {
                        Logger.error(TextDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 78) + e);
                        return 0;
                    }
                }
            }

            return 0;
        }
    }

    /**
     * The AES key is the hex text of CryptoKeySource's key, and its characters' bytes are used as
     * key material. String.getBytes uses the platform default charset.
     */
    public static byte[] encrypt(String plainText) {
        String key = DigestUtils.toHexString(CryptoKeySource.getKey(), true);
        return AesCipher.encrypt(plainText.getBytes(), key.getBytes());
    }

    /**
     * Derives the same hex-text key as encrypt, so data can only be read back with the same key
     * source. The plaintext bytes are decoded with the default charset.
     */
    public static String decrypt(byte[] encrypted) {
        String key = DigestUtils.toHexString(CryptoKeySource.getKey(), true);
        byte[] plain = AesCipher.decrypt(encrypted, key.getBytes());
        return new String(plain);
    }
}
