package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The ping queue's receiver: asks its handler to check the network and run the queue. */
public class ActionReceiver extends BroadcastReceiver {
    private static final int MSG_CHECK = 10;
    public final TaskScheduler scheduler;

    public ActionReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskScheduler.getHandler(scheduler).sendEmptyMessage(MSG_CHECK);
    }
}
