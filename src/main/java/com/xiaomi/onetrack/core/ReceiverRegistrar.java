/*
 * Sets up broadcast handling for the event pipeline. init creates the single instance once, and
 * the constructor hands a ReceiverInitTask with the application context to TaskExecutor. register
 * adds one shared static ActionReceiver for two actions to the given context.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import AppResources.Constants.Constants.common.EventStore.AdContainerView;
import AppResources.Constants.Constants.common.EventStore.StringDecoder;

public class ReceiverRegistrar {
    private static BroadcastReceiver actionReceiver = new ActionReceiver();
    private static ReceiverRegistrar instance;
    private static final String TAG = AdContainerView.decode(new byte[]{}, 182);

    private ReceiverRegistrar(Context context) {
        // Uses the application context so the queued task does not hold on to a shorter-lived
        // context such as an activity.
        TaskExecutor.execute(new ReceiverInitTask(this, context.getApplicationContext()));
    }

    public static void init(Context context) {
        // Only the first call creates the instance; later calls ignore their context and schedule
        // nothing.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter actionIntentFilter = new IntentFilter();
        actionIntentFilter.addAction(StringDecoder.decode(new byte[]{}, 192));
        actionIntentFilter.addAction(AdContainerView.decode(new byte[]{}, 61));
        context.registerReceiver(actionReceiver, actionIntentFilter);
    }
}
