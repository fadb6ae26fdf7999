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
            Cursor c = null;
            try {
                db = EventStore.getHelper(owner).getWritableDatabase();
                // Cutoff: midnight seven days ago
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(System.currentTimeMillis());
                c2.set(Calendar.DAY_OF_YEAR, c2.get(Calendar.DAY_OF_YEAR) - 7);
                c2.set(Calendar.HOUR_OF_DAY, 0);
                c2.set(Calendar.MINUTE, 0);
                c2.set(Calendar.SECOND, 0);
                long cutoff = c2.getTimeInMillis();
                String where = AdContainerView.decode(new byte[]{}, 148);
                String[] args = {Long.toString(cutoff)};
                c = db.query(AdContainerView.decode(new byte[]{}, 205), new String[]{}, where, args, null, null, StringDecoder.decode(new byte[]{}, 246));
                if (c.getCount() != 0) {
                    int count = db.delete(AdContainerView.decode(new byte[]{}, 106), where, args);
                    byte[] from = {-32, (byte) 150, -13, -99, -23, -92, -59, -85, -54, -83, -56, -70};
                    Logger.i(StringDecoder.decode(from, 165), StringDecoder.decode(new byte[]{}, 3) + count);
                }
                long count2 = EventStore.getInstance().count();
                TrackSettings.setDisabled(count2 == 0);
                Logger.i(AdContainerView.decode(new byte[]{}, 59), AdContainerView.decode(new byte[]{}, 174) + count2);
            } catch (Exception e) {
                Logger.w(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 89) + e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

}
