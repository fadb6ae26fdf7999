package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/** Stand-in for UMeng's game analytics: keeps the context it was started with. */
public class UMGameAgent {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
        Log.i("UMGameAgent", "init");
    }
}
