/*
 * A runnable that registers the library's receivers against its stored context through the static
 * ReceiverRegistrar.register, on whichever thread runs it.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

public class ReceiverInitTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverInitTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
