package com.xiaomi.onetrack.cache;

import org.json.JSONArray;

import java.util.ArrayList;

/** One batch read from the event store: the events, their row ids, and whether it is the last. */
public class QueryResult {
    public final JSONArray payload;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean finished;

    public QueryResult(JSONArray payload, int count, ArrayList<Long> ids, boolean finished) {
        this.payload = payload;
        this.count = count;
        this.ids = ids;
        this.finished = finished;
    }
}
