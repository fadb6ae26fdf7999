/*
 * Runs posted tasks one after another on a single shared background thread that is created lazily
 * on first use. Each call to post logs the calling thread's id, makes sure the thread exists, then
 * queues the task on that thread's looper in posting order.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import AppResources.text.Constants.codec.EventStore.AdContainerView;
import AppResources.text.Constants.codec.EventStore.StringDecoder;

public class BackgroundHandler {
    private static final String tag = StringDecoder.decode(new byte[]{}, 161);
    private static String threadName = StringDecoder.decode(new byte[]{}, 202);
    private static volatile Handler handler;

    /**
     * Double-checked locking. The volatile field lets callers skip the lock once the handler is
     * set. The second check under the class lock stops two racing callers from each starting a
     * thread. The thread is started before getLooper, which blocks until the looper exists.
     */
    public static void ensureInitialized() {
        if (BackgroundHandler.handler == null) {
            synchronized (BackgroundHandler.class) {
                if (BackgroundHandler.handler == null) {
                    Log.d(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 173) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Callable from any thread. ensureInitialized runs first, so handler is never null when the
     * post is made.
     */
    public static void post(Runnable r) {
        Log.d(AdContainerView.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 6) + Thread.currentThread().getId());
        ensureInitialized();
        handler.post(r);
    }
}
