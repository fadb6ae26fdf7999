package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.cleanup.model.EventBatch;
import com.xiaomi.onetrack.cleanup.model.EventRecord;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.schedule.TaskScheduler;

/** Stores the tracking URLs of an ad event, then asks the ping queue to run. Other events hold none. */
public class InsertTask implements Runnable {
    public final EventDatabase database;
    public final EventData event;

    public InsertTask(EventDatabase database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getRecords() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getRecords()) {
            EventDatabase.insert(database, record);
        }
        TaskScheduler.getInstance().trigger();
    }
}
