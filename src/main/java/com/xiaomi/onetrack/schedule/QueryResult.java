package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cleanup.model.EventRecord;

import java.util.ArrayList;

/** One batch of due tracking URLs; hasMore holds what the query passes: whether it is the last batch. */
public class QueryResult {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean hasMore;

    public QueryResult(int count, ArrayList<EventRecord> events, boolean hasMore) {
        this.count = count;
        this.events = events;
        this.hasMore = hasMore;
    }
}
