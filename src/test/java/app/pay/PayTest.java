/*
 * Exercises the payment side: an order map converted to and from a BackgroundExecutor, an XML
 * config loaded from the app's files, and the spending limits AppBootstrap applies by age and
 * month. Every limit test first calls limitsForAge, which writes the age into shared Prefs and
 * then builds fresh limits, so each test sets its own age before checking. Other tests check three
 * more things. PayHelper reaches the platform payment call only under the limit. A config switch
 * turns limits on. The pay SDK receives application and activity lifecycle calls in a fixed order.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;
import com.game.engine.GameActivity;
import com.mi.sdkbridge.PayHelper;
import com.wstdpc.ConfigStore;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.util.loader.core.Prefs;
import app.core.core.util.util.StringCipher;
import app.core.support.text.codec.SecondaryStringDecoder;
import app.core.support.text.codec.StringDecoder;
import app.pay.core.core.config.AppResources;
import app.pay.order.dialog.ActionDialog;
import app.pay.order.model.BackgroundExecutor;
import app.pay.order.pay.AppBootstrap;
import app.pay.order.pay.StringDecoder2;
import app.res.text.codec.impl.StringVault;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void orderMapReadsKnownKeysKeepsTheRestAndWritesBothBack() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The status is stored as the string "-1" under a decoded key and read back as the int -1.
        // "orderNo" has no field of its own and must survive the round trip.
        map.put(StringDecoder.decode(new byte[] {}, 91), "-1");
        map.put("orderNo", "A42");
        BackgroundExecutor order = new BackgroundExecutor(map);
        assertEquals(-1, order.getStatus());
        // The map holds no message entry, yet getMessage returns the decoded text checked here.
        assertEquals(StringDecoder.decode(new byte[] {}, 220), order.getMessage());

        HashMap<String, String> out = BackgroundExecutor.buildParams(order);
        assertEquals("A42", out.get("orderNo"));
        // buildParams writes the status back under a key from a different decoder than the one
        // used for reading.
        assertEquals("-1", out.get(SecondaryStringDecoder.decode(new byte[] {}, 127)));
    }

    @Test
    public void xmlConfigReadsTopLevelValuesFromFilesAndNothingWhenMissing() throws Exception {
        // Mode 0 writes a private file in the app's files directory, and load reads that file by
        // name.
        try (FileOutputStream out = app.openFileOutput("pay.xml", 0)) {
            out.write("<config><appId>2882</appId><mode>1</mode></config>".getBytes());
        }
        StringDecoder2 config = new StringDecoder2();
        config.load(app, "pay.xml");
        assertEquals("2882", config.attributes.get("appId"));
        assertEquals("1", config.attributes.get("mode"));

        StringDecoder2 missing = new StringDecoder2();
        missing.load(app, "none.xml");
        // A missing file leaves no content and a count of zero instead of throwing.
        assertNull(missing.getContent());
        assertEquals(0, missing.getCount());
    }

    /**
     * Marks the user as verified and stores the age as a string in Prefs, then builds limits from
     * the "pay_limits" preferences. Prefs are shared, so each call replaces the age used by the
     * next AppBootstrap.
     */
    private static AppBootstrap limitsForAge(int age) {
        Prefs.putString(StringCipher.decode(new byte[] {}, 4), "verified");
        Prefs.putString(StringCipher.decode(new byte[] {}, 22), String.valueOf(age));
        AppBootstrap limits = new AppBootstrap();
        limits.initPrefs("pay_limits");
        return limits;
    }

    /**
     * Builds an order with status 0, the status recordEvent counts, and its amount in cents set
     * through setCount.
     */
    private static BackgroundExecutor paid(int cents) {
        BackgroundExecutor order = new BackgroundExecutor();
        order.setStatus(0);
        order.setCount(cents);
        return order;
    }

    @Test
    public void minorOverThePaymentLimitIsRefusedWithATip() {
        AppBootstrap limits = limitsForAge(10);
        // For age 10 the cutoff is between 5000 and 5001: 5000 passes and 5001 shows a tip.
        assertFalse(limits.shouldShowTip(5000));
        assertTrue(limits.shouldShowTip(5001));
        // The tip dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        TextView text = tip.findViewById(R.id.tv_content);
        assertTrue(text.getText().toString().startsWith(StringDecoder.decode(new byte[] {}, 57)));
        // Pressing OK dismisses the tip.
        tip.findViewById(R.id.tv_OK).performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void tiersByAge() {
        // An age of -1 and an age of 7 both block even a 1-cent payment.
        assertTrue(limitsForAge(-1).shouldShowTip(1));
        assertTrue(limitsForAge(7).shouldShowTip(1));
        AppBootstrap sixteen = limitsForAge(16);
        // At 16, 10000 passes and 10001 is refused; at 18, even 1000000 passes.
        assertFalse(sixteen.shouldShowTip(10000));
        assertTrue(sixteen.shouldShowTip(10001));
        assertFalse(limitsForAge(18).shouldShowTip(1000000));
    }

    @Test
    public void monthlySpendCountsOncePerPaymentAndCapsTheMonth() {
        AppBootstrap limits = limitsForAge(12);
        // The paid 15000 is counted. The failed 3000 with status 1 is skipped, so the total stays
        // 15000.
        limits.recordEvent(paid(15000));
        BackgroundExecutor failed = paid(3000);
        failed.setStatus(1);
        limits.recordEvent(failed);
        assertEquals(15000, limits.getDailyCount());
        // The total is also persisted in the initialized preferences under its own key, read here
        // with a default of 0.
        assertEquals(15000, limits.initialized.getInt(StringCipher.decode(new byte[] {}, 244), 0));
        // With 15000 already counted, another 5000 is still allowed and 5001 is refused.
        assertFalse(limits.shouldShowTip(5000));
        assertTrue(limits.shouldShowTip(5001));
    }

    @Test
    public void payFlowChecksTheLimitBeforePayingAndCountsPaidOrders() {
        limitsForAge(10);
        PayHelper helper = new PayHelper(order -> { });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // scheduleOrder records 15000 already paid. The 5001 payment is then refused before the
        // platform is called, so nothing is logged. The 5000 payment goes through and logs one
        // MiCommplatform line.
        helper.scheduleOrder(paid(15000));
        PayHelper.startPay(helper, activity, paid(5001), new MiBuyInfo(), false);
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());
        PayHelper.startPay(helper, activity, paid(5000), new MiBuyInfo(), false);
        assertEquals(1, ShadowLog.getLogsForTag("MiCommplatform").size());
    }

    @Test
    public void limitsApplyOnlyWhenSwitchedOn() {
        // With limits disabled, age 7 passes. Setting the decoded ConfigStore key to "1" turns the
        // limits on for the next AppBootstrap. The finally block restores the enabled flag so
        // later tests are not affected.
        AppResources.getInstance().setEnabled(false);
        try {
            assertFalse(limitsForAge(7).shouldShowTip(1));
            ConfigStore.setValue(StringCipher.decode(new byte[] {}, 0), "1");
            assertTrue(limitsForAge(7).shouldShowTip(1));
        } finally {
            AppResources.getInstance().setEnabled(true);
        }
    }

    @Test
    public void payServiceGetsTheAppAndActivityLifecycleOnceTheSdkStarts() {
        // The boolean set in Prefs lets the SDK start when the application is created. The calls
        // are then expected in this order: application create, init, then the GameActivity's
        // create, resume and pause.
        Prefs.putBoolean(StringVault.decode(new byte[] {}, 64), true);
        app.onCreate();
        Robolectric.buildActivity(GameActivity.class).setup().pause();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PaySdk")) {
            calls.add(item.msg);
        }
        assertEquals(List.of("applicationOnCreate", "init", "activityOnCreate", "activityOnResume", "activityOnPause"), calls);
    }

    @Test
    public void channelDialogWithoutItsLayoutIsBuiltEmpty() {
        // Built on the application context without its layout, the dialog leaves contentLayout
        // null.
        ActionDialog dialog = new ActionDialog(app);
        assertNull(dialog.contentLayout);
    }
}
