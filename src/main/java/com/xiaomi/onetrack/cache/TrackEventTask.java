/*
 * A queued job that, when a worker runs it, passes one event's name and data to
 * EventCache.cacheEvent.
 */
package com.xiaomi.onetrack.cache;

public class TrackEventTask implements Runnable {
    public final String name;
    public final String data;

    public TrackEventTask(String name, String data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public void run() {
        EventCache.cacheEvent(name, data);
    }
}
