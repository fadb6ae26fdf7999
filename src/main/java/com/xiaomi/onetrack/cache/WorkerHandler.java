/*
 * Same lazy single-thread pattern as BackgroundHandler, but on a separately named thread and
 * without logging. Tasks posted here run serially and independently of BackgroundHandler's queue.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import AppResources.text.Constants.codec.EventStore.AdContainerView;

public class WorkerHandler {
    private static final String tag = AdContainerView.decode(new byte[]{}, 35);
    private static String threadName = AdContainerView.decode(new byte[]{}, 190);
    private static volatile Handler handler;

    /**
     * Private, so creation happens only through post.
     */
    private static void ensureInitialized() {
        if (WorkerHandler.handler == null) {
            synchronized (WorkerHandler.class) {
                if (WorkerHandler.handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable r) {
        ensureInitialized();
        handler.post(r);
    }
}
