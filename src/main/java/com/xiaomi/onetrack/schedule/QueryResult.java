package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cleanup.model.EventRecord;

import java.util.ArrayList;

/** One batch of due tracking URLs, and whether it is the last batch. */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean lastBatch;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean lastBatch) {
        this.count = count;
        this.events = events;
        this.lastBatch = lastBatch;
    }
}
