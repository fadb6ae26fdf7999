/*
 * Robolectric tests for the ad managers: SDK setup after agreement, banners, interstitials and
 * reward videos. Each test builds the activities it needs and steers the simulated SDK through the
 * mimo.init, mimo.load and mimo.show system properties. idle() runs the main looper so posted
 * callbacks finish before the asserts. The properties are cleared after every test so one
 * scenario's setting cannot affect the next.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.game.engine.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import ad.agent.AbstractHandler;
import ads.mediation.rewardvideo.AppraiseManager;
import ads.rewardvideo.AdManager;
import ads.rewardvideo.BannerAdManager;
import ads.sdk.model.ad.AdInfo;
import ads.sdk.model.ad.ConfigSourceSettings;
import sdk.ads.rewardvideo.ServerClock;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    /**
     * Runs after each test so that a failure or skip setting never leaks into a later test.
     */
    @After
    public void clearRunSettings() {
        System.clearProperty("mimo.init");
        System.clearProperty("mimo.load");
        System.clearProperty("mimo.show");
    }

    /**
     * Advances the main looper's clock by one second and runs every task that falls due, including
     * callbacks delayed up to that long.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void agreeingAtTheStartSetsUpTheAdSdk() {
        // Setting up the game activity shows a dialog, and clicking its positive button is the
        // agreement that lets the shared AdManager initialize.
        Robolectric.buildActivity(GameActivity.class).setup();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AdManager.getInstance().isInitialized());
    }

    @Test
    public void aFailedSetUpStillAnswersOnceButLeavesTheSdkUnsetAndOneWithNoListenerSetsItUp() {
        System.setProperty("mimo.init", "fail:3");
        final int[] answers = {0};
        // The listener counts its calls. Even a failed setup must answer exactly once.
        AdManager.getInstance().init("app", () -> answers[0]++);
        idle();
        assertEquals(1, answers[0]);
        assertFalse(AdManager.getInstance().isInitialized());

        System.clearProperty("mimo.init");
        // A fresh manager with no failure setting and a null listener must still finish setup.
        // This shows the listener is optional.
        AdManager unwatched = new AdManager();
        unwatched.init("app", null);
        idle();
        assertTrue(unwatched.isInitialized());
    }

    @Test
    public void aBannerLoadsIntoABottomContainerAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager banners = new BannerAdManager();
        banners.initialize();
        // Ad id 7 is the key under which the manager files this banner's container.
        AdInfo banner = new AdInfo(7, "banner", AdInfo.TYPE_BANNER);
        banners.scheduleLoad(banner, new ConfigSourceSettings(activity));
        idle();
        assertTrue(banner.loaded);
        assertTrue(banner.shown);
        View container = banners.containers.get(7);
        assertTrue(container.getParent() instanceof ViewGroup);

        // After removal, the container is detached from its parent but stays in the map.
        banners.removeBanner(banner);
        assertNull(container.getParent());
    }

    @Test
    public void aBannerThatFailsToLoadReportsItsError() {
        // The code from this setting must come back as error[2] on the banner's AdInfo.
        System.setProperty("mimo.load", "fail:404");
        AdInfo banner = new AdInfo(8, "banner", AdInfo.TYPE_BANNER);
        new BannerAdManager().loadBanner(banner, new ConfigSourceSettings(Robolectric.buildActivity(Activity.class).setup().get()));
        idle();
        assertFalse(banner.loaded);
        assertEquals("404", banner.error[2]);
    }

    @Test
    public void anInterstitialLoadsShowsAndIsReleasedWhenClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppraiseManager interstitials = new AppraiseManager();
        // This interstitial uses a different AdInfo class that also tracks ready, finished and
        // released.
        ads.core.ad.model.AdInfo ad = new ads.core.ad.model.AdInfo(2, "interstitial");
        interstitials.load(ad);
        idle();
        assertTrue(ad.loaded && ad.ready);
        interstitials.show(ad, new AbstractHandler(activity));
        idle();
        assertTrue(ad.shown && ad.finished && ad.released);
        // Once closed and released, the ad leaves loadedAds under its id 2.
        assertNull(interstitials.loadedAds.get(2));
    }

    @Test
    public void anInterstitialWithoutAnActivityFailsItsLoadAndADestroyedOneCannotShow() {
        ads.core.ad.model.AdInfo ad = new ads.core.ad.model.AdInfo(3, "interstitial");
        AppraiseManager interstitials = new AppraiseManager();
        // No activity exists yet, so the load fails at once and loadError is set without idling.
        // showError stays null because no show was attempted.
        interstitials.load(ad);
        assertNotNull(ad.loadError);
        assertNull(ad.showError);

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        interstitials.load(ad);
        idle();
        // After destroy, a show must fail with showError even though an activity now exists.
        interstitials.destroy(ad);
        interstitials.show(ad, new AbstractHandler(activity.get()));
        assertNotNull(ad.showError);
        assertFalse(ad.shown);
    }

    @Test
    public void aWatchedRewardVideoRewardsASkippedOneDoesNot() {
        // Building an activity first lets reward-video loads succeed. The videos object is the
        // manager under test.
        Robolectric.buildActivity(Activity.class).setup();
        ServerClock videos = new ServerClock();
        sdk.core.ad.model.AdInfo watched = new sdk.core.ad.model.AdInfo(1, "reward");
        videos.loadAd(watched);
        idle();
        videos.showAd(watched, null);
        idle();
        assertTrue(watched.shown && watched.rewarded && watched.closed);
        // A video that was shown and closed is dropped from loadedAds under its id.
        assertFalse(videos.loadedAds.containsKey(1));

        // With skip, the video still closes but grants no reward and records an error.
        System.setProperty("mimo.show", "skip");
        sdk.core.ad.model.AdInfo skipped = new sdk.core.ad.model.AdInfo(2, "reward");
        videos.loadAd(skipped);
        idle();
        videos.showAd(skipped, null);
        idle();
        assertFalse(skipped.rewarded);
        assertNotNull(skipped.error);
        assertTrue(skipped.closed);
    }

    @Test
    public void aRewardVideoWithoutTheGameActivityFailsItsLoad() {
        sdk.core.ad.model.AdInfo video = new sdk.core.ad.model.AdInfo(4, "reward");
        // This test builds no activity, so the load fails immediately without idling. A later show
        // on a new manager does not show the video.
        new ServerClock().loadAd(video);
        assertFalse(video.loaded);
        assertNotNull(video.error);
        new ServerClock().showAd(video, null);
        assertFalse(video.shown);
    }
}
