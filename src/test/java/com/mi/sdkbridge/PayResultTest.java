/*
 * Tests how PayResultListener.finishPayProcess turns a payment result code into an order status.
 * answer() builds an order whose id is "order-" plus the code, passes the code in, drains the main
 * looper and returns the order. The PayHelper callback appends every finished order to the list,
 * so the list size shows how many orders reached completion.
 */
package com.mi.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.util.loader.core.Prefs;
import app.core.core.util.util.StringCipher;
import app.pay.order.model.BackgroundExecutor;

@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
    private final List<BackgroundExecutor> finished = new ArrayList<>();
    private final PayHelper helper = new PayHelper(finished::add);
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    @Before
    public void verifiedAdult() {
        // the pay flow first checks the payer's age (app.pay.order.pay.AppBootstrap)
        Prefs.putString(StringCipher.decode(new byte[] {}, 4), "verified");
        // Both prefs are written before every test so the age check that runs ahead of the pay
        // flow has values to read.
        Prefs.putString(StringCipher.decode(new byte[] {}, 22), "30");
    }

    /**
     * needsLogin is handed to the listener and decides whether a not-logged-in result may lead to
     * a sign-in and a retry.
     */
    private BackgroundExecutor answer(int code, boolean needsLogin) {
        BackgroundExecutor order = new BackgroundExecutor();
        order.setAdUnitId("order-" + code);
        new PayResultListener(helper, order, needsLogin, activity, new MiBuyInfo()).finishPayProcess(code);
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    @Test
    public void paidOrderIsFinishedAndReportedCancelledOneIsFinishedAsCancelled() {
        MobclickAgent.events.clear();
        // Code 0 gives status 0 and records an analytics event carrying the order id; -12 and
        // -18004 both give status 2.
        assertEquals(0, answer(0, true).getStatus());
        assertEquals("order-0", MobclickAgent.events.get(0).get("order_id"));
        assertEquals(2, answer(-12, true).getStatus());
        assertEquals(2, answer(-18004, true).getStatus());
        // Three answers give three entries, one per order.
        assertEquals(3, finished.size());
    }

    @Test
    public void notLoggedInSignsInAndPaysAgainOnceAndTheOrderAlwaysFinishes() {
        // the retry goes to the game centre stand-in, which answers unpaid
        assertEquals(1, answer(-102, true).getStatus());
        // not logged in again on the retry: the order fails instead of hanging
        assertEquals(1, answer(-102, false).getStatus());
        // Both not-logged-in orders end with status 1 and each is still reported finished, so the
        // list holds 2.
        assertEquals(2, finished.size());
    }
}
