/*
 * Stores event records in a single-table SQLite database behind a lazily created singleton, and
 * returns them in batches of at most 100. insertAsync posts an InsertTask to a background
 * executor, and insertRecord writes the row. queryEvents returns the rows that isOutdated accepts.
 * deleteByIds and updateByIds act on lists of row ids, and deleteExhausted removes rows matched
 * against the retry ceiling. queryEvents, deleteExhausted, insertRecord, deleteByIds and
 * updateByIds each lock on the shared helper instance, so their database work never interleaves.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.cleanup.model.EventRecord;
import com.xiaomi.onetrack.schedule.QueryResult;
import com.xiaomi.onetrack.cleanup.thread.BackgroundExecutor;
import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import AppResources.Constants.Constants.EventStore.EventStore.EventStore;
import AppResources.Constants.Constants.EventStore.EventStore.StringDecoder;

/**
 * Singleton: the private constructor is reached only through init, so one helper exists, and it
 * also serves as the lock.
 */
public class EventDatabase {
    private static final String TAG;
    /**
     * Upper bound on the records one queryEvents call returns; the scan loop breaks as soon as
     * this many are collected.
     */
    private static final int MAX_BATCH_SIZE = 100;
    private static final int MAX_AGE_SECONDS = 300;

    /**
     * The cleaner task posted here may start on the background executor before the constructor
     * returns and before sInstance is assigned.
     */
    private EventDatabase() {
        Context context = ContextHolder.getContext();
        this.dbHelper = new DbOpenHelper(context);
        scheduleInit();
    }

    /**
     * Static bridge to the private insertRecord; returns the new row id, or -1 when the record is
     * invalid or the insert fails.
     */
    public static long insert(EventDatabase database, EventRecord record) {
        return database.insertRecord(record);
    }

    private static final String TABLE_NAME;
    private final DbOpenHelper dbHelper;

    private static final int MAX_DB_SIZE = 1024 * 200;
    private static final int MAX_DAYS = 7;
    /**
     * Retry ceiling: isOutdated never selects rows at or above it, and deleteExhausted binds it as
     * its selection argument.
     */
    private static final int MAX_RETRY_COUNT = 4;

    /**
     * Deletes every row, because the where clause is null. It takes no lock itself; its caller,
     * queryEvents, already holds the helper lock. A failure only prints a stack trace.
     */
    private void clearTable() {
        try {
            dbHelper.getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 44), null, null);
            Logger.debug(EventStore.decode(new byte[]{}, 208), EventStore.decode(new byte[]{}, 122));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans rows in the query's sort order and keeps those isOutdated accepts, up to
     * MAX_BATCH_SIZE. It returns null on any Exception. On SQLiteBlobTooBigException it also wipes
     * the whole table first.
     */
    public QueryResult queryEvents() {
        synchronized (dbHelper) {
            QueryResult result;
            Cursor cursor = null;
            try {
                cursor = dbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 184), null, null, null, null, null, EventStore.decode(new byte[]{}, 204));

                int idIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 156));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 147));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 217));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 105));
                int timestampIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 66));
                int urlIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 59));
                int retryCountIndex = cursor.getColumnIndex(EventStore.decode(new byte[]{}, 180));
                ArrayList records = new ArrayList();
                int count = 0;
                // Read once, so every row in the scan is judged against the same moment.
                long currentTimeMillis = System.currentTimeMillis();
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryCountIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    // Rows that fail the check are skipped but still consumed by the cursor, and
                    // they do not count toward the batch limit.
                    if (isOutdated(currentTimeMillis, timestamp, retryCount)) {
                        int id = cursor.getInt(idIndex);
                        String url = cursor.getString(urlIndex);
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.setUrl(url);
                        eventRecord.setId(id);
                        eventRecord.setTimestamp(timestamp);
                        eventRecord.setRetryCount(retryCount);
                        records.add(eventRecord);
                        count++;
                        // Stops at 100 records and leaves the cursor on the last row taken.
                        if (count >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }
                // True when nothing was found or the cursor has been read to its end
                boolean isLastBatch = true;
                if (records.size() > 0) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 149) + records.size());
                    // isAfterLast is true only if moveToNext ran past the end, meaning the loop
                    // ended before reaching 100 records. A batch that fills on the table's final
                    // row stops before that extra move, so it reports false even though no rows
                    // follow.
                    if (cursor.isAfterLast()) {
                        Logger.debug(StringDecoder.decode(new byte[]{21, 113, 60, 83, 61, 84, 32, 79, 61, 112, 17, 127, 30, 121, 28, 110}, 84), EventStore.decode(new byte[]{84, 122, 112, 73, 79, 49, 81, 109, 66, 109, 56, 99, 88, 84, 116, 80, 75, 108, 103, 85, 100, 81, 90, 121, 10}, 44));
                    } else {
                        isLastBatch = false;
                    }
                }
                // count always equals records.size() here, since both grow together.
                result = new QueryResult(count, records, isLastBatch);
            } catch (SQLiteBlobTooBigException e) {
                Logger.error(EventStore.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 227), e);
                clearTable();
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Exception e2) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 127), "", e2);
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
    }

    /**
     * Opens the database at fixed version 1; onCreate runs its single creation statement only when
     * the database file is first created.
     */
    public static class DbOpenHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public DbOpenHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 129), null, DATABASE_VERSION);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(EventStore.decode(new byte[]{}, 120));
        }

        /**
         * Empty, so raising DATABASE_VERSION would leave the existing table unchanged.
         */
        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        public static final String TABLE_COLUMN_A = null;
        public static final String TABLE_COLUMN_B = null;
        public static final String TABLE_COLUMN_C = null;
        public static final String TABLE_COLUMN_D = null;
        public static final String TABLE_COLUMN_E = null;
        public static final String TABLE_COLUMN_F = null;

        public static final String TABLE_COLUMN_G = null;
        public static final String TABLE_COLUMN_H = null;
        public static final String TABLE_COLUMN_I = null;
    }

    static {
        TAG = null;
        TABLE_NAME = null;

    }

    /**
     * Posts an OldRecordCleaner holding this instance. The constructor calls it, so it runs once
     * per instance unless called again.
     */
    public void scheduleInit() {
        BackgroundExecutor.post(new OldRecordCleaner(this));
    }

    public void deleteExhausted() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                try {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    String selection = StringDecoder.decode(new byte[]{}, 172);
                    // Long.toString(MAX_RETRY_COUNT) gives "4"; SQLite binds selection arguments
                    // as strings.
                    String[] selectionArgs = {Long.toString(MAX_RETRY_COUNT)};
                    cursor = writableDatabase.query(EventStore.decode(new byte[]{}, 200), new String[0], selection, selectionArgs, null, null, EventStore.decode(new byte[]{}, 255));
                    // The count query comes first, so the delete and its log run only when the
                    // selection matches at least one row.
                    if (cursor.getCount() != 0) {
                        int deleted = writableDatabase.delete(StringDecoder.decode(new byte[]{}, 41), selection, selectionArgs);
                        Logger.debug(EventStore.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 203) + deleted);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(EventStore.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 39) + getEventCount());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    Logger.info(EventStore.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 186) + e);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
        }
    }

    /**
     * Counts all rows with DatabaseUtils.queryNumEntries. It takes no lock; the other methods call
     * it only while holding the helper lock, which the same thread may re-enter.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 225));
    }

    /**
     * The returned helper is also the monitor that every locking method here synchronizes on.
     */
    public static DbOpenHelper getDbHelper(EventDatabase database) {
        return database.dbHelper;
    }

    private static volatile EventDatabase sInstance;

    /**
     * Creates the instance on first use, using the context from ContextHolder, if init has not run
     * yet.
     */
    public static EventDatabase getInstance() {
        if (sInstance == null) {
            init(ContextHolder.getContext());
        }
        return sInstance;
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the second check inside the lock stops two racing callers from building two.
     * The context argument is not used; the constructor takes its context from ContextHolder.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (EventDatabase.class) {
                if (sInstance == null) {
                    sInstance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Returns before the row is written; the write happens later in InsertTask on the background
     * executor. A failure to post is logged at debug level and dropped.
     */
    public void insertAsync(EventData eventData) {
        try {
            BackgroundExecutor.post(new InsertTask(this, eventData));
        } catch (Throwable th) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 36), EventStore.decode(new byte[]{}, 143) + th.getMessage());
        }
    }

    private long insertRecord(EventRecord record) {
        long rowId;
        synchronized (dbHelper) {
            try {
                // Invalid records are rejected with -1 before the database is opened.
                if (!record.isValid()) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 225), EventStore.decode(new byte[]{}, 1) + record.getPageName());
                    return -1L;
                }
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put(EventStore.decode(new byte[]{}, 17), record.getEventName());
                contentValues.put(StringDecoder.decode(new byte[]{}, 72), record.getEventType());
                contentValues.put(EventStore.decode(new byte[]{}, 11), record.getPageName());
                contentValues.put(EventStore.decode(new byte[]{}, 168), Long.valueOf(record.getTimestamp()));

                contentValues.put(StringDecoder.decode(new byte[]{}, 190), record.getUrl());
                // SQLiteDatabase.insert itself returns -1 when the insert fails, so -1 covers both
                // rejection and database errors.
                rowId = writableDatabase.insert(StringDecoder.decode(new byte[]{}, 76), null, contentValues);
                Logger.debug(EventStore.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 230) + rowId);
                if (Logger.debugEnabled) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 20) + getEventCount());
                }
            } catch (Throwable th) {
                // Any Throwable, including Errors, is turned into a -1 result.
                Logger.debug(EventStore.decode(new byte[]{}, 52), EventStore.decode(new byte[]{}, 226) + th.getMessage());
                return -1L;
            }
        }
        return rowId;
    }

    /**
     * Builds one delete whose where clause lists every id, so all rows go in a single statement.
     * Returns 0 for null, empty or failing input.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            int deleted = 0;
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        // This only sizes the builder: ids [12, 345, 6] give (2 + 1) * 3 + 16 =
                        // 25, and the builder grows if longer ids follow.
                        StringBuilder sb = new StringBuilder((ids.size() * (Long.toString(ids.get(0).intValue()).length() + 1)) + 16);
                        sb.append(StringDecoder.decode(new byte[]{}, 149));
                        sb.append(StringDecoder.decode(new byte[]{}, 135));
                        // The first id is appended before the loop, so the separator goes only
                        // between ids.
                        sb.append(ids.get(0));
                        int size = ids.size();
                        for (int index = 1; index < size; index++) {
                            sb.append(EventStore.decode(new byte[]{}, 109));
                            sb.append(ids.get(index));
                        }
                        sb.append(EventStore.decode(new byte[]{}, 7));
                        deleted = writableDatabase.delete(EventStore.decode(new byte[]{}, 179), sb.toString(), null);
                        Logger.debug(EventStore.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 8) + deleted);
                        if (Logger.debugEnabled) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 5), EventStore.decode(new byte[]{}, 193) + getEventCount());
                        }
                        return deleted;
                    } catch (Exception e) {
                        Logger.error(EventStore.decode(new byte[]{}, 72), EventStore.decode(new byte[]{}, 164) + e);
                        return 0;
                    }
                }
                return 0;
            }
            return deleted;

        }

    }

    /**
     * Runs one statement per id inside one transaction. If any statement throws, endTransaction
     * runs without setTransactionSuccessful and rolls back every id's update.
     */
    public void updateByIds(ArrayList<Integer> ids) {
        synchronized (dbHelper) {

            try {
                if (ids != null) {
                    if (ids.size() <= 0) {
                        return;
                    }
                    StringDecoder.decode(new byte[]{}, 40);
                    SQLiteDatabase writableDatabase = null;
                    try {
                        writableDatabase = dbHelper.getWritableDatabase();
                        writableDatabase.beginTransaction();
                        for (int id : ids) {
                            writableDatabase.execSQL(String.format(EventStore.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 118), EventStore.decode(new byte[]{43, 90, 122, 121, 108, 115, 109, 113, 120, 98, 68, 101, 113, 103, 61, 61, 10}, 138), StringDecoder.decode(new byte[]{}, 22), EventStore.decode(new byte[]{}, 56), Integer.valueOf(id)));
                        }
                        // Marks the transaction to commit; the commit itself happens in
                        // endTransaction below.
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception e3) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 117), EventStore.decode(new byte[]{}, 122) + e3.getMessage());

                        if (writableDatabase != null) {
                            try {
                                writableDatabase.endTransaction();
                                // The database is closed after every call, and later
                                // getWritableDatabase calls reopen it.
                                writableDatabase.close();
                            } catch (Exception e4) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 7), EventStore.decode(new byte[]{}, 220) + e4.getMessage());
                            }
                        }
                        return;
                    } catch (Throwable th) {
                        if (writableDatabase != null) {
                            try {
                                writableDatabase.endTransaction();
                                writableDatabase.close();
                            } catch (Exception e2) {
                                Logger.error(EventStore.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 78) + e2.getMessage());
                            }
                        }
                        // The outer handler catches this rethrown Throwable and logs it, so the
                        // method never throws to its caller.
                        throw th;
                    }
                    if (writableDatabase != null) {
                        try {
                            writableDatabase.endTransaction();
                            writableDatabase.close();
                        } catch (Exception e) {
                            Logger.error(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 165) + e.getMessage());
                        }
                    }
                    return;
                }
                return;
            } catch (Throwable th2) {
                Logger.debug(EventStore.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 139) + th2.getMessage());
            }

        }

    }

    /**
     * A count of 0 or less is always accepted and 4 or more never is. Counts 1 to 3 are accepted
     * once the gap from the timestamp reaches TrackSettings.getInterval(retryCount - 1). Example:
     * retryCount 2, timestamp 10000 and now 70000 give a gap of 60000, which is compared with
     * getInterval(1).
     */
    public boolean isOutdated(long now, long timestamp, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        int index = retryCount - 1;
        if (retryCount >= MAX_RETRY_COUNT) {
            return false;
        }
        // Because of Math.abs, a timestamp that lies ahead of now by the same gap is accepted as
        // well.
        return Math.abs(now - timestamp) >= TrackSettings.getInterval(index);
    }
}
