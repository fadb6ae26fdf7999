/*
 * Runnable that deletes stored rows older than a cutoff at local midnight seven days back. It then
 * counts what the store still holds and sets the settings' disabled flag only when nothing
 * remains. The whole run holds the lock on the owner's database helper, so it does not interleave
 * with other code synchronized on that helper. Any exception is logged as a warning rather than
 * thrown.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

import AppResources.text.Constants.codec.EventStore.AdContainerView;
import AppResources.text.Constants.codec.EventStore.StringDecoder;

public class CleanupTask implements Runnable {

    public final EventStore owner;

    public CleanupTask(EventStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(owner)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = EventStore.getHelper(owner).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The calendar is lenient, so going below day 1 rolls back into the previous year.
                // For example, January 3 becomes day -4, which normalizes to December 27.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoff = calendar.getTimeInMillis();
                String where = AdContainerView.decode(new byte[]{}, 148);
                // The same where clause and argument array are reused for the delete below.
                String[] args = {Long.toString(cutoff)};
                cursor = db.query(AdContainerView.decode(new byte[]{}, 205), new String[]{}, where, args, null, null, StringDecoder.decode(new byte[]{}, 246));
                // The query acts only as an existence check. The delete is skipped when it finds
                // no rows.
                if (cursor.getCount() != 0) {
                    int count = db.delete(AdContainerView.decode(new byte[]{}, 106), where, args);
                    byte[] from = {-32, (byte) 150, -13, -99, -23, -92, -59, -85, -54, -83, -56, -70};
                    Logger.i(StringDecoder.decode(from, 165), StringDecoder.decode(new byte[]{}, 3) + count);
                }
                // The count comes from the EventStore singleton, not from owner. A count of zero
                // sets disabled to true; any other count sets it to false.
                long remaining = EventStore.getInstance().count();
                TrackSettings.setDisabled(remaining == 0);
                Logger.i(AdContainerView.decode(new byte[]{}, 59), AdContainerView.decode(new byte[]{}, 174) + remaining);
            } catch (Exception e) {
                Logger.w(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 89) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

}
