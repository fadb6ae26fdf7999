/*
 * Removes event rows matched by a selection against a cutoff timestamp at midnight seven days ago,
 * and runs as a Runnable. run holds a lock on the database helper for the whole pass. It computes
 * the cutoff and queries with one selection and the cutoff as its only argument. Only when rows
 * come back does it delete with that same selection and argument, then log the count. Errors are
 * logged rather than thrown, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder;
import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder2;

public class OldRecordCleaner implements Runnable {

    public final EventDatabase database;

    public OldRecordCleaner(EventDatabase database) {
        this.database = database;
    }

    /**
     * 以7天前零点的时间戳为条件查询记录，有记录时删除并打印删除的数量
     * 调试模式下打印现有数据的数量
     */
    @Override
    public void run() {
        // Locking on the helper keeps the query and delete from interleaving with other code that
        // synchronizes on the same helper object.
        synchronized (EventDatabase.getDbHelper(this.database)) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = EventDatabase.getDbHelper(this.database).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting 7 from DAY_OF_YEAR rolls into the
                // prior year: day 3 becomes day -4, which normalizes to a late-December date.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // The cutoff is passed as a string because query and delete bind selection
                // arguments as strings.
                String timestamp = Long.toString(calendar.getTimeInMillis());
                String where = StringDecoder.decode(new byte[]{}, 73);
                String[] args = new String[]{timestamp};

                // An empty column array is requested; the cursor is used only for its row count.
                cursor = db.query(StringDecoder.decode(new byte[]{}, 50), new String[]{}, where, args, null, null, StringDecoder2.decode(new byte[]{}, 180));
                // With no matching rows, delete is skipped and nothing is logged.
                if (cursor.getCount() != 0) {
                    // delete returns the number of rows removed, which is appended to the log
                    // message.
                    int count = db.delete(StringDecoder2.decode(new byte[]{}, 241), where, args);
                    Logger.log(StringDecoder2.decode(new byte[]{-50, -86, -25, -120, -26, -113, -5, -108, -26, -85, -54, -92, -59, -94, -57, -75}, 143),
                            StringDecoder2.decode(new byte[]{}, 213) + count);
                }

                // The remaining event count is only fetched and logged in debug mode.
                if (Logger.debugEnabled) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 88) + this.database.getEventCount());
                }
            } catch (Exception e) {
                // Any exception, including a failure to open the database, is logged and swallowed
                // so the runnable ends normally.
                Logger.error(StringDecoder2.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 52) + e);
            } finally {
                // The cursor is still null if an exception came before the query returned.
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
    }
}
