/*
 * Runnable that handles a received Intent. For either of two recognized actions it asks the upload
 * manager to send with a priority picked from the action, then triggers the task scheduler. Any
 * other action does nothing.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.util.Logger;

import AppResources.text.Constants.codec.EventStore.AdContainerView;
import AppResources.text.Constants.codec.EventStore.StringDecoder;

public class IntentActionTask implements Runnable {

    public final EventCallback processor;

    public final Intent intent;

    public IntentActionTask(EventCallback processor, Intent intent) {
        this.processor = processor;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Assumes the intent carries an action. A null action throws a NullPointerException at the
        // first equals.
        String action = intent.getAction();
        if (action.equals(AdContainerView.decode(new byte[]{}, 12)) || action.equals(StringDecoder.decode(new byte[]{}, 139))) {
            Logger.i(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 62));
            // Priority is 0 only when the action matches this constant; otherwise it is 2.
            int priority = action.equals(StringDecoder.decode(new byte[]{}, 63)) ? 0 : 2;
            UploadManager.getInstance().sendToHandler(priority, false);
            TaskScheduler.getInstance().trigger();
        }
    }
}
