/*
 * Broadcast receiver that moves each received intent off the calling thread onto the library's
 * single TaskExecutor thread.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.cache.EventCallback;
import com.xiaomi.onetrack.cache.IntentActionTask;
import com.xiaomi.onetrack.util.TaskExecutor;

/** The upload-now receiver: hands each action to IntentActionTask. */
public class ActionReceiver extends BroadcastReceiver implements EventCallback {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver passes itself as the EventCallback, and the intent goes along so the task
        // can read its action.
        TaskExecutor.execute(new IntentActionTask(this, intent));
    }
}
