/*
 * Runs init on a ConnectivityReceiver's handler, then posts upload messages for codes 0, 1 and 2
 * when the network is connected. Each code uses its configured interval, and a code is skipped if
 * it already has a message queued. Errors from the network check or the posting are logged and
 * swallowed.
 */
package com.xiaomi.onetrack.cache;

import obfuscation.runtime.strings.decoder.EventStore.AdContainerView;
import obfuscation.runtime.strings.decoder.EventStore.StringDecoder2;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.util.Logger;

public class ScheduleTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public ScheduleTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // This call sits outside the try, so init runs whether or not there is a connection, and
        // its exceptions are not caught.
        receiver.retryHandler.init();
        try {
            boolean connected = NetworkUtils.isNetworkConnected();

            Logger.log(
                    AdContainerView.decode(new byte[]{}, 250),
                    AdContainerView.decode(new byte[]{}, 88) + connected);
            if (connected) {
                // 为每个类型安排消息
                for (int priority : new int[]{0, 1, 2}) {
                    int delay = TrackSettings.getInterval(priority);
                    // This path does not check for the retry message, so these posts go through
                    // even while a backoff retry is queued.
                    if (!receiver.retryHandler.hasMessages(priority)) {
                        receiver.retryHandler.sendEmptyMessageDelayed(priority, delay);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(AdContainerView.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 140) + e);
        }
    }
}
