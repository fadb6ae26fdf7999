/*
 * Runs posted tasks one after another on a single HandlerThread that is started lazily. post
 * creates the thread and its Handler on first use, then queues the runnable on that looper, so
 * tasks run in posting order off the caller's thread.
 */
package com.xiaomi.onetrack.cleanup.thread;

import android.os.Handler;
import android.os.HandlerThread;

import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder2;

/**
 * 数据采集SDK后台线程执行器 方法执行线程依次执行
 */
public class BackgroundExecutor {

    private static volatile Handler handler;

    private static String threadName = StringDecoder2.decode(new byte[]{}, 252);

    private static final String TAG = StringDecoder2.decode(new byte[]{}, 117);

    private static void ensureHandler() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two first callers from each starting a thread.
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    // Nothing here quits the thread, so it and its looper stay alive once started.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
