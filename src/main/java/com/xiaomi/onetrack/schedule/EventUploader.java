/*
 * Drains stored events in batches from the local event database. A run first passes canUpload. It
 * then repeatedly purges exhausted records and fetches a batch. It probes each record's URL with
 * HttpHelper.isReachable, deletes the records that were reachable and passes the rest to
 * updateByIds for a later try. The run stops on an empty batch, on a batch flagged as the last, or
 * when the pass limit is reached. Any Throwable is caught and logged, so callers never see a
 * failure.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.cleanup.model.EventRecord;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemUtil;

import java.util.ArrayList;

import AppResources.Constants.Constants.AdContainerView.EventStore.EventStore;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;

public class EventUploader {
    private static final String tag = null;
    
    /**
     * Runs wholly on the caller's thread; TaskScheduler calls it from its single worker thread.
     */
    public static void uploadPending() {
        try {
            if (!canUpload()) return;
            Logger.log(EventStore.decode(new byte[]{0x34,0x59,0x37,0x69,0x6a,0x75,0x65,0x4a,0x37,0x72,0x76,0x4c,0x70,0x38,0x69,0x70,0x7a,0x61,0x6a,0x61,0x0a},177), EventStore.decode(new byte[]{},125));
            
            // bounded number of batches per run
            for (int i = 0; i <= 20; i++) {
                // Purging before every query keeps exhausted records out of the batch fetched
                // next.
                EventDatabase.getInstance().deleteExhausted();
                QueryResult queryResult = EventDatabase.getInstance().queryEvents();
                // A null result, a null list and an empty list are all treated as nothing left to
                // send, so the run ends without writing to the database.
                if (queryResult == null || queryResult.events == null || queryResult.events.size() <= 0) {
                    Logger.log(EventStore.decode(new byte[]{0x5a,0x77,0x68,0x6b,0x43,0x47,0x45,0x50,0x61,0x44,0x31,0x4e,0x49,0x55,0x34,0x76,0x53,0x79,0x35,0x63,0x0a},55), StringDecoder.decode(new byte[]{},31));
                    return;
                }
                
                ArrayList<Integer> uploadedIds = new ArrayList<>();
                ArrayList<Integer> reuploadIds = new ArrayList<>();
                for (EventRecord entry : queryResult.events) {
                    // Reachability is the only success test, so each record in the batch goes to
                    // exactly one of the two id lists.
                    boolean success = HttpHelper.isReachable(entry.getUrl());
                    int id = entry.getId();
                    if (success) {
                        uploadedIds.add(id);
                    } else {
                        reuploadIds.add(id);
                    }
                }
                
                // Empty lists are skipped so no database call is made with zero ids.
                if (uploadedIds.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(uploadedIds);
                }
                
                if (reuploadIds.size() > 0) {
                    EventDatabase.getInstance().updateByIds(reuploadIds);
                }
                
                // Without this flag the loop keeps fetching, up to 21 passes in total because i
                // runs from 0 to 20 inclusive.
                if (queryResult.lastBatch) {
                    Logger.log(EventStore.decode(new byte[]{0x51,0x79,0x78,0x41,0x4c,0x45,0x55,0x72,0x54,0x42,0x6c,0x70,0x42,0x57,0x6f,0x4c,0x62,0x77,0x70,0x34,0x0a},19), StringDecoder.decode(new byte[]{},8));
                    return;
                }
            }
        } catch (Throwable ex) {
            Logger.log(EventStore.decode(new byte[]{},161), StringDecoder.decode(new byte[]{},154) + ex.getMessage());
        }
    }
    
    /**
     * Checks run in order: an enabled settings flag blocks uploading, then missing network, then a
     * zero event count; the first check that fails logs and returns false.
     */
    private static boolean canUpload() {
        if (SystemUtil.isEnabled(EventStore.decode(new byte[]{},194))) {
            Logger.log(StringDecoder.decode(new byte[]{},7), StringDecoder.decode(new byte[]{},64));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger.log(StringDecoder.decode(new byte[]{},30), EventStore.decode(new byte[]{},162));
            return false;
        } else if (EventDatabase.getInstance().getEventCount() == 0L) {
            Logger.log(EventStore.decode(new byte[]{},255), EventStore.decode(new byte[]{},166));
            return false;
        } else {
            return true;
        }
    }
}
