/*
 * Uploads pending data on this handler's looper, one message code at a time, and backs off
 * exponentially when an upload fails. A message whose code is not the retry code calls
 * uploadPending with that code; on failure, one retry message is queued after the current delay.
 * The retry message tries uploadPending(2): success resets the delay, failure doubles it up to a
 * 20-minute cap and queues the retry again. While a retry is queued, scheduleMessage drops new
 * requests, and every message is ignored while TrackSettings blocks uploading.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import obfuscation.runtime.strings.decoder.EventStore.AdContainerView;
import obfuscation.runtime.strings.decoder.EventStore.StringDecoder2;
import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

public class RetryHandler extends Handler {
    /**
     * 20*60*1000 = 1,200,000 ms, the ceiling for the backoff delay.
     */
    private static final int LONG_DELAY = 20*60*1000;
    private static final int MEDIUM_DELAY = 15*1000;
    private static final int SHORT_DELAY = 5*1000;
    private static final String TAG = null;
    /**
     * Read only through the static getStarted accessor, which lets other classes share this flag.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    private BroadcastReceiver receiver = new ConnectivityReceiver(this);

    /**
     * Code 1000 is kept apart from the upload codes 0, 1 and 2 that ScheduleTask posts.
     */
    final private int retryWhat;
    final private int initialDelay;
    final private int maxDelay;
    /**
     * The current backoff delay, changed only on this handler's thread by scheduleRetry.
     */
    private int delay;

    public RetryHandler(Looper looper) {
        super(looper);
        retryWhat = 1000;
        initialDelay = 10000;
        maxDelay = LONG_DELAY;
        delay = initialDelay;
        // A null context skips registration and does not throw.
        registerReceiver(ContextHolder.getContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 每次触发消息,需要先判断开关状态,否则直接返回
        if (!TrackSettings.canUpload() || !TrackSettings.isAvailable() || TrackSettings.getDisabled()) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 165) +
                    TrackSettings.canUpload() + AdContainerView.decode(new byte[]{}, 33) + TrackSettings.isAvailable() +
                    AdContainerView.decode(new byte[]{}, 92) + TrackSettings.getDisabled());
            // The message is consumed without scheduling anything, so a running backoff loop ends
            // here until something posts again.
            return;
        }
        if (msg.what == retryWhat) {
            scheduleRetry();
            return;
        }
        // A false result counts as a failed upload and starts the retry path below.
        boolean uploadStatus = UploadManager.getInstance().uploadPending(msg.what);
        Logger.log(AdContainerView.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 200) + uploadStatus
                + AdContainerView.decode(new byte[]{}, 217) + msg.what);
        if (!uploadStatus) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 136),
                    StringDecoder2.decode(new byte[]{}, 36));
            // Checking first keeps at most one retry message in the queue.
            if (!hasMessages(retryWhat)) {
                sendEmptyMessageDelayed(retryWhat, delay);
                Logger.log(StringDecoder2.decode(new byte[]{}, 218), AdContainerView.decode(new byte[]{}, 78) + delay);
            }
        }
    }

    private void scheduleRetry() {
        // Every retry uploads with code 2, whatever code first failed.
        if (UploadManager.getInstance().uploadPending(2)) {
            // Success posts no new retry, which ends the loop with the delay back at 10 s.
            delay = initialDelay;
            Logger.log(AdContainerView.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 163));
        } else {
            // Clears any queued retry, so only the one posted below stays.
            removeMessages(retryWhat);
            delay *= 2;
            // The delays run 10, 20, 40, 80, 160, 320 and 640 s; the next doubling is 1,280 s,
            // which is capped at 1,200 s.
            if (delay > maxDelay) {
                delay = maxDelay;
            }
            Logger.log(AdContainerView.decode(new byte[]{}, 8),
                    AdContainerView.decode(new byte[]{}, 227) + delay);
            sendEmptyMessageDelayed(retryWhat, delay);
        }
    }

    /**
     * schedule a message
     * @param what message to schedule
     * @param immediate whether schedule immediately
     */
    public void scheduleMessage(int what, boolean immediate) {
        // While a backoff retry is queued, uploads wait for the retry path.
        if (hasMessages(retryWhat)) {
            Logger.log(AdContainerView.decode(new byte[]{}, 134),
                    StringDecoder2.decode(new byte[]{}, 221) + what);
            return;
        }
        if (immediate) {
            //cancel pending behavior
            removeMessages(what);
        }
        // A non-immediate request keeps an already queued message at its time instead of pushing
        // it later.
        if (!hasMessages(what)) {
            // This local delay hides the backoff field; it is 0 or the interval configured for
            // this code.
            long delay = immediate? 0L : TrackSettings.getInterval(what);
            Logger.log(AdContainerView.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 61) + what
                    + StringDecoder2.decode(new byte[]{}, 2) + delay);
            scheduleDelayed(what, delay);
        }
    }

    /**
     * submit the init task to the task executor
     */
    public void init() {
        TaskExecutor.execute(new InitTask(this));
    }

    /**
     * The receiver's callbacks run on this handler's thread, because the handler is passed as the
     * scheduler; the null permission lets any sender deliver.
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(AdContainerView.decode(new byte[]{}, 134));
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            // Failures are logged, so the constructor still completes.
            Logger.log(AdContainerView.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 188)
                    + e);
        }
    }

    /**
     * Removing first replaces any queued message of the same code with the new time.
     */
    private void scheduleDelayed(int what, long delay) {
        removeMessages(what);
        Logger.log(StringDecoder2.decode(new byte[]{}, 171),
                AdContainerView.decode(new byte[]{}, 47) + what + AdContainerView.decode(new byte[]{}, 63) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public static AtomicBoolean getStarted(RetryHandler retryHandler) {
        return retryHandler.started;
    }
}
