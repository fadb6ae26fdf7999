/*
 * Runs game-centre payments and logins and returns finished orders to the owner's callback on the
 * main thread. Each PayHelper keeps a limits object opened on the "pay_limits" preferences.
 * startPay checks those limits first and returns silently if a tip should be shown; otherwise it
 * hands the purchase to the game centre with a PayResultListener. scheduleOrder records each
 * finished order in the limits before posting it to the callback.
 */
package com.mi.sdkbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.milevio.reporter.StatsReporter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import app.pay.order.model.BackgroundExecutor;
import app.pay.order.pay.AppBootstrap;

/** Pays orders through the game centre and hands each finished order back on the main thread. */
public class PayHelper {

    public interface PayRetryListener {
        void onSuccess(String msg);

        void onFailure(int code, String msg);
    }

    public interface OrderCallback {
        void onOrderFinished(BackgroundExecutor order);
    }

    private final OrderCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The payment limits for minors: checked before each payment, counting each paid order. */
    private final AppBootstrap limits = new AppBootstrap();

    public PayHelper(OrderCallback callback) {
        this.callback = callback;
        // The limits are bound to their preferences here, before startPay or scheduleOrder can use
        // them.
        limits.initPrefs("pay_limits");
    }

    public void scheduleOrder(final BackgroundExecutor order) {
        limits.recordEvent(order);
        // The record above happens on the calling thread; the post then runs onOrderFinished on
        // the main thread, whatever thread called scheduleOrder.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onOrderFinished(order);
            }
        });
    }

    public static void startPay(PayHelper helper, Activity activity, BackgroundExecutor order, MiBuyInfo buyInfo, boolean needsLogin) {
        // When the limits refuse, no payment starts and no listener is called.
        if (helper.limits.shouldShowTip(order.getKey())) {
            return;
        }
        MiCommplatform.getInstance().miUniPay(activity, buyInfo,
                new PayResultListener(helper, order, needsLogin, activity, buyInfo));
    }

    public static void startLogin(PayHelper helper, Activity activity, final PayRetryListener listener) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, String account) {
                // Code 0 counts as success and passes the account string; any other code goes to
                // onFailure with the same string.
                if (code == 0) {
                    listener.onSuccess(account);
                } else {
                    listener.onFailure(code, account);
                }
            }
        });
    }

    /** Reports a paid order to analytics under the given event. */
    public static void reportOrderFromCallback(PayHelper helper, String orderId, String event, boolean paid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("paid", String.valueOf(paid));
        StatsReporter.reportEvent(event, map);
    }
}
