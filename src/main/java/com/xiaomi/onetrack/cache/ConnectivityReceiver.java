package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** The upload handler's receiver: on its action the uploads of all levels are scheduled. */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryHandler retryHandler;

    public ConnectivityReceiver(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new ScheduleTask(this));
    }
}
