package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * Stand-in for the game-centre SDK (outside billing and sign-in code, not rebuilt): a login
 * always signs in a local account; a pay call always answers unpaid.
 */
public class MiCommplatform {
    /** The answer to every pay call: not paid. */
    public static final int UNPAID = -1;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("MiCommplatform", "login");
        listener.finishLoginProcess(0, "local");
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i("MiCommplatform", "pay: unpaid");
        listener.finishPayProcess(UNPAID);
    }
}
