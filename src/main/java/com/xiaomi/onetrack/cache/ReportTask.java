/*
 * Runnable that saves one event through its owner and queues an asynchronous insert of the same
 * event into the event database. It then logs the page name and parameters and asks the upload
 * manager to send at the event's priority. Any exception is caught and logged as an error, which
 * skips the remaining steps without reaching the caller.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger;

import AppResources.text.Constants.codec.EventStore.AdContainerView;
import AppResources.text.Constants.codec.EventStore.StringDecoder;

public class ReportTask implements Runnable {

    public final EventStore owner;

    public final EventData event;

    public ReportTask(EventStore owner, EventData event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // Both storage steps happen before the upload request is queued.
            EventStore.saveEvent(owner, event);
            EventDatabase.getInstance().insertAsync(event);
            Logger.i(AdContainerView.decode(new byte[]{}, 178), AdContainerView.decode(new byte[]{}, 40) + event.getPageName() + AdContainerView.decode(new byte[]{}, 71) + event.getParams().toString());
            // The event's own priority is passed to the upload manager unchanged.
            int priority = event.getPriority();
            UploadManager.getInstance().sendToHandler(priority, false);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 73), AdContainerView.decode(new byte[]{}, 216), e);
        }
    }

}
