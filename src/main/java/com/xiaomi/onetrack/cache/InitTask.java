package com.xiaomi.onetrack.cache;

/** Runs once per upload handler: makes sure the store is open and asks for an upload of what it holds. */
public class InitTask implements Runnable {
    public final RetryHandler handler;

    public InitTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            EventStore.getInstance();
            handler.scheduleMessage(2, false);
        }
    }
}
