package com.xiaomi.onetrack.cache;

/** Runs once per upload handler: opens the event store that the uploads read. */
public class InitTask implements Runnable {
    public final RetryHandler handler;

    public InitTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            EventStore.getInstance();
        }
    }
}
