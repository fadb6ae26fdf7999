/*
 * Covers the ad controller's load routing, the device identity, opening URLs in the in-app
 * browser, and the ID-number check. The ad test moves time forward by idling the main looper for
 * set durations. A load made before the platform is set up logs nothing; once loadAdSource and
 * openSplash have run, the request is routed and logs. Identity is a name-based UUID built from
 * the first device ID that is available.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meldaren.codeyy;
import com.webview.browser.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.UUID;

import app.core.core.base.base.StringDecoder;
import app.sdk.base.ad.AdController;
import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.ServerClock;
import app.sdk.base.base.InitAgent;
import app.sdk.base.base.SplashAgent;
import app.sdk.core.core.identity.AdContainerView;
import app.sdk.core.feature.browser.AppContextHolder;
import app.toast.app.click.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A minimal AdController with a fixed name and a checkAD that does nothing, so only the base
     * class's load scheduling is tested.
     */
    private static class Adapter extends AdController {
        @Override
        public String getName() {
            return "test";
        }

        @Override
        public void checkAD(AdRequest adRequest) {
        }
    }

    @Test
    public void adLoadWaitsForThePlatformSetUpAndASetDelayThenIsRouted() {
        Adapter adapter = new Adapter();
        // Fresh agents are assigned directly; openSplash later links the splash agent to this same
        // init agent.
        adapter.baseInitAgent = new InitAgent();
        adapter.baseSplashAgent = new SplashAgent();
        AdRequest request = new AdRequest("banner", 1);

        adapter.loadAD(request);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds pass with no log, so the load waits for setup instead of failing on a
        // timer.
        assertTrue(ShadowLog.getLogsForTag("AdRequest").isEmpty());

        // loadAdSource and openSplash together complete the setup that lets the pending load run
        // within the next two seconds.
        adapter.loadAdSource(new ServerClock());
        adapter.openSplash("splash", "", "", "");
        assertSame(adapter.baseInitAgent, adapter.baseSplashAgent.initAgent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the ad-type names are hidden strings, so no route matches and the request fails
        assertEquals(1, ShadowLog.getLogsForTag("AdRequest").size());

        // a set load delay holds the next load once, then it is routed
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(request);
        // The two-second idle covers the one-second delay, so the second log appears inside this
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ShadowLog.getLogsForTag("AdRequest").size());
    }

    @Test
    public void identityComesFromTheFirstIdTheDeviceGives() {
        // Without phone-state permission, the serial joined with Build.DEVICE is hashed with
        // nameUUIDFromBytes.
        ShadowBuild.setSerial("SN123");
        AdContainerView identity = new AdContainerView();
        identity.refreshIdentity();
        assertEquals(UUID.nameUUIDFromBytes(("SN123" + Build.DEVICE).getBytes()).toString(), identity.identity);

        // Once READ_PHONE_STATE is granted and the telephony service reports a device ID, that ID
        // alone is hashed and takes precedence over the serial.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        AdContainerView withDeviceId = new AdContainerView();
        withDeviceId.refreshIdentity();
        assertEquals(UUID.nameUUIDFromBytes("860000000000001".getBytes()).toString(), withDeviceId.identity);
    }

    @Test
    public void urlOpensInTheInAppBrowserAndTitledPagesNeedAnActivity() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // openUrl starts the browser through the main looper. The started intent is replayed to
        // build WebViewActivity, and the test checks which URL its WebView loaded.
        AppContextHolder.getInstance().openUrl(game, "https://example.com/help");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("https://example.com/help", shadowOf(browser.webView).getLastLoadedUrl());

        AppContextHolder.getInstance().openWithTitle(context, "https://example.com", "Help", "");
        // openWithTitle from the application context starts nothing; from an activity it starts
        // codeyy.
        assertNull(shadowOf(context).getNextStartedActivity());
        AppContextHolder.getInstance().openWithTitle(game, "https://example.com", "Help", "");
        assertEquals(codeyy.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void idNumberOfWrongLengthIsRejected() {
        // A 14-character number is refused with the decoded message.
        assertEquals(StringDecoder.decode(new byte[] {}, 7),
                StringDecoder2.validateIdNumber("11010519491231"));
    }
}
