/*
 * Lazily created singleton that owns one background HandlerThread and a WorkHandler bound to its
 * looper, and registers a broadcast receiver for one action when a context is available. trigger
 * queues message 0 after an interval from TrackSettings, unless one is already pending. Message 0
 * runs EventUploader.uploadPending on the worker thread. A MSG_CHECK message instead tests
 * connectivity and, if connected, queues message 0 one second later. All uploads therefore run one
 * at a time on the same thread.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

import AppResources.Constants.Constants.AdContainerView.EventStore.EventStore;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;

/**
 * 任务调度器，负责管理定时检查任务
 */
public class TaskScheduler {
    /**
     * Every other what value, including the 0 sent by trigger, is handled as an upload request.
     */
    private static final int MSG_CHECK = 10;
    
    private WorkHandler handler;
    private BroadcastReceiver receiver = new ActionReceiver(this);
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * scheduler.
     */
    private static volatile TaskScheduler instance = null;
    private static final String tag = null;
    
    /**
     * 静态内部消息处理器
     */
    public static final class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }
        
        /**
         * Coalesces requests: if a message with this what is already queued, its original delay is
         * kept and only a log entry is written.
         */
        public void requestCheck(int what) {
            if (!hasMessages(what)) {
                long delay = TrackSettings.getInterval(what);
                Logger.log(EventStore.decode(new byte[]{},47), 
                        StringDecoder.decode(new byte[]{},243) + what + StringDecoder.decode(new byte[]{},251) + delay);
                scheduleMessage(what, delay);
            } else {
                Logger.log(EventStore.decode(new byte[]{},192), StringDecoder.decode(new byte[]{},116) + what);
            }
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(StringDecoder.decode(new byte[]{},246), StringDecoder.decode(new byte[]{},195) + msg.what);
            // With no network nothing is queued, so an upload waits for a later trigger or check.
            if (msg.what == MSG_CHECK) {
                boolean hasNet = NetworkUtils.isNetworkConnected();
                Logger.log(StringDecoder.decode(new byte[]{},102), EventStore.decode(new byte[]{},42) + hasNet);
                if (hasNet) {
                    scheduleMessage(0, 1000L);
                }
            } else {
                // Runs synchronously, so queued messages wait until the whole upload run has
                // finished.
                EventUploader.uploadPending();
            }
        }
        
        /**
         * A null token removes every pending message and callback on this handler.
         */
        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }
        
        /**
         * Removing first keeps at most one pending message per what. A check that finds the
         * network up therefore replaces any queued upload with one due in 1000 ms.
         */
        private void scheduleMessage(int what, long delayMillis) {
            removeMessages(what);
            Logger.log(StringDecoder.decode(new byte[]{},24), EventStore.decode(new byte[]{},209) + 
                    what + StringDecoder.decode(new byte[]{},109) + delayMillis);
            sendEmptyMessageDelayed(what, delayMillis);
        }
    }
    
    private TaskScheduler() {
        // The thread must be started before getLooper, which blocks until the looper exists.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{},183));
        handlerThread.start();
        handler = new WorkHandler(handlerThread.getLooper());
        // Registration is skipped for a null context, and its exceptions are caught and logged, so
        // construction still succeeds.
        registerReceiver(ContextHolder.getContext());
    }
    
    /**
     * Gives code that holds a scheduler access to its private handler.
     */
    public static WorkHandler getHandler(TaskScheduler scheduler) {
        return scheduler.handler;
    }
    
    /**
     * 触发检查，内部调用 requestCheck(0)
     */
    public void trigger() {
        handler.requestCheck(0);
    }
    
    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }
    
    private void registerReceiver(Context context) {
        if (context == null) return;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{},239));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{},224), StringDecoder.decode(new byte[]{},180) + e);
        }
    }
}
