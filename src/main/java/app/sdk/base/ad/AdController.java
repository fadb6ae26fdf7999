/*
 * Routes ad requests to a set of per-kind agents (message, banner, interstitial, reward video,
 * splash, init) held in public fields that may each be null. The loadAD, openAD, closeAD and
 * clearTimeOutAd methods all read the request's ad name. Each matches that name in two steps:
 * first its hashCode, then an equals check against a name from StringDecoder or TextDecoder. The
 * match gives a small index, and the index picks one agent call. Loading is held back while the
 * init agent exists but is not initialized, and also while a one-shot delay is set. Subclasses
 * must supply getName and checkAD.
 */
package app.sdk.base.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ad.ad.base.base.StringDecoder;
import app.ad.ad.base.base.TextDecoder;
import app.sdk.ad.base.util.HandlerUtil;
import app.sdk.ad.base.util.Logger;
import app.sdk.base.app.NativeAd;
import app.sdk.base.base.AgentBanner;
import app.sdk.base.base.BaseAgent;
import app.sdk.base.base.InitAgent;
import app.sdk.base.base.InterstitialAgent;
import app.sdk.base.base.MsgAgent;
import app.ast.node.base.RewardVideoAgent;
import app.sdk.base.base.SplashAgent;

public abstract class AdController {
    /**
     * getLogTag runs while this field initializer runs, before any subclass constructor body, so
     * an override must not depend on subclass fields assigned in a constructor.
     */
    public String TAG = getLogTag();

    public MsgAgent baseMsgAgent;
    public AgentBanner baseBannerAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public InterstitialAgent baseIntersitialAgent;
    public InitAgent baseInitAgent;
    public SplashAgent baseSplashAgent;
    /**
     * Seconds to wait before the next loadAD dispatches; loadAD multiplies it by 1000 and resets
     * it to 0 after scheduling, so a nonzero value delays only one load. Zero means no delay.
     */
    private int delayLoadAdTime = 0;

    abstract public String getName();

    /**
     * Default does nothing; a subclass may override this hook.
     */
    public void applicationOnCreate(Application application) {
    }

    /**
     * Default does nothing; a subclass may override this hook.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public String getLogTag() {
        return AdController.class.getSimpleName();
    }

    /**
     * Default reports success without touching the activity.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * The splash agent is handed the current init agent before opening, so it sees whatever
     * baseInitAgent holds at this moment. With no splash agent, only a warning is logged and no
     * splash opens.
     */
    public void openSplash(String keyID, String proAdUrl, String localAdUrl, String launchAdUrl) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(keyID, proAdUrl, localAdUrl, launchAdUrl);
        } else {
            Logger.w(TAG,  StringDecoder.decode(new byte[]{}, 253));
        }
    }

    /**
     * Default returns false; subclasses may override.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Default provides no native ad.
     */
    public NativeAd getNativeAd(AdRequest adRequest) {
        return null;
    }

    public abstract void checkAD(AdRequest adRequest);

    /**
     * Starts loading ad sources only when an init agent exists and is not yet initialized, so a
     * repeat call after initialization, or with no init agent, does nothing.
     */
    public void loadAdSource(final ServerClock serverClock) {
        if (baseInitAgent != null && baseInitAgent.initialized == false) {
            baseInitAgent.loadAdSource(serverClock, new InitAgent.Listener() {
            });
        }
    }

    /**
     * Tells the agent that owns this ad name that the request timed out, passing only the request
     * id. An unknown name fails the request; a known name whose agent field is null is ignored
     * without any callback.
     */
    public void clearTimeOutAd(AdRequest adRequest) {
        // A null ad name would be logged here, but the hashCode call below would then throw
        // NullPointerException.
        Logger.d(TAG,  TextDecoder.decode(new byte[]{}, 135) + adRequest.getAdName());
        String adName = adRequest.getAdName();
        // match on the hash first, then confirm with equals
        int index = -1;
        // A name whose hash matches a case but whose text differs from the decoded name keeps
        // index -1 and falls to the failure branch below. For example, only an exact equal name
        // under hash 108417 yields index 5.
        switch (adName.hashCode()) {
            case -2143881299:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 87))) {
                    index = 0;
                }
                break;
            case -1733298371:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 160))) {
                    index = 1;
                }
                break;
            case -1396342996:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 8))) {
                    index = 2;
                }
                break;
            case -985760068:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 180))) {
                    index = 3;
                }
                break;
            case -895866265:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 53))) {
                    index = 4;
                }
                break;
            case 108417:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 8))) {
                    index = 5;
                }
                break;
            case 3091780:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 110))) {
                    index = 6;
                }
                break;
            case 3226745:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 145))) {
                    index = 7;
                }
                break;
            case 112202875:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 207))) {
                    index = 8;
                }
                break;
            case 115328330:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 227))) {
                    index = 9;
                }
                break;
            case 433879839:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 228))) {
                    index = 10;
                }
                break;
            case 797318756:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 145))) {
                    index = 11;
                }
                break;
            case 2027751386:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 58))) {
                    index = 12;
                }
                break;
            default:
                break;
        }
        BaseAgent agent;
        // Eight of the thirteen indices share the message agent, so, for example, index 5 and
        // index 12 both end in baseMsgAgent.onTimeOut.
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            default:
                // Unmatched names report failure with an empty first argument and return before
                // any agent is looked at.
                adRequest.onFail("",  StringDecoder.decode(new byte[]{}, 144));
                return;
        }
        // Agent fields are optional, so a missing agent turns a timeout into a no-op rather than
        // an error.
        if (agent == null) {
            return;
        }
        agent.onTimeOut(adRequest.getRequestId());
    }

    /**
     * Forwards a close event for one of five recognised names; anything else calls onFail on the
     * request.
     */
    public void closeAD(AdRequest adRequest) {
        Logger.d(TAG,  StringDecoder.decode(new byte[]{}, 48) + adRequest.getAdName());
        String adName = adRequest.getAdName();
        // match on the hash first, then confirm with equals
        int index = -1;
        switch (adName.hashCode()) {
            case -1396342996:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 140))) {
                    index = 0;
                }
                break;
            case -985760068:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 137))) {
                    index = 1;
                }
                break;
            case -895866265:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 105))) {
                    index = 2;
                }
                break;
            case 112202875:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 44))) {
                    index = 3;
                }
                break;
            case 433879839:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 22))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onClose(adRequest);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onClose(adRequest);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    // The splash agent's close takes no request, unlike the other close calls
                    // here.
                    baseSplashAgent.onClose();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onClose(adRequest);
                }
                break;
            case 4:
                // This fifth name reaches the interstitial agent through onDismiss, not onClose,
                // so two names share one agent with different calls.
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onDismiss(adRequest);
                }
                break;
            default:
                adRequest.onFail("",  StringDecoder.decode(new byte[]{}, 99));
                break;
        }
    }

    /**
     * Called only from loadAD once no init wait or delay applies. Eleven recognised names map to
     * load-type calls. Index 0 fetches, 4 loads, 5 prepares, 6 and 10 request, and 8 preloads on
     * the message agent. The rest call load or preload on the banner, interstitial, splash or
     * reward video agents.
     */
    private void dispatchLoad(String adName, AdRequest adRequest) {
        // match on the hash first, then confirm with equals
        int index = -1;
        switch (adName.hashCode()) {
            case -1643404568:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 254))) {
                    index = 0;
                }
                break;
            case -1396342996:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 178))) {
                    index = 1;
                }
                break;
            case -985760068:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 88))) {
                    index = 2;
                }
                break;
            case -895866265:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 160))) {
                    index = 3;
                }
                break;
            case 108417:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 58))) {
                    index = 4;
                }
                break;
            case 3091780:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 77))) {
                    index = 5;
                }
                break;
            case 3226745:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 107))) {
                    index = 6;
                }
                break;
            case 112202875:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 254))) {
                    index = 7;
                }
                break;
            case 115328330:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 140))) {
                    index = 8;
                }
                break;
            case 433879839:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 95))) {
                    index = 9;
                }
                break;
            case 797318756:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 13))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // A missing agent for a recognised name silently skips the load; only an unrecognised name
        // reaches onFail.
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.fetch(adRequest);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.load(adRequest);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.load(adRequest);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.load(adRequest);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.load(adRequest);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.prepare(adRequest);
                }
                break;
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.request(adRequest);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.load(adRequest);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.preload(adRequest);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.preload(adRequest);
                }
                break;
            default:
                adRequest.onFail("",  StringDecoder.decode(new byte[]{}, 72));
                break;
        }
    }

    /**
     * Either dispatches now or reschedules itself with the same request. While the init agent
     * exists and is uninitialized, it reposts every 2000 and leaves delayLoadAdTime as it is. That
     * repeats for as long as initialization stays incomplete. Otherwise a nonzero delay is used
     * once.
     */
    public void loadAD(final AdRequest adRequest) {
        Logger.d(TAG,  TextDecoder.decode(new byte[]{}, 156) + adRequest.getAdName());
        String adName = adRequest.getAdName();
        // The outer test covers both reasons to wait; the inner test below decides which one
        // applies, and the init wait takes priority over the delay.
        if ((baseInitAgent != null && baseInitAgent.initialized == false) || delayLoadAdTime != 0) {
            Logger.d(TAG, adRequest.getInfo() +  TextDecoder.decode(new byte[]{}, 62) + adRequest.getAdName());
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    loadAD(adRequest);
                    }
                }, 2000);
            } else {
                // Example: delayLoadAdTime 3 with init done posts this rerun with 3000, then sets
                // the field to 0. When the rerun fires, the condition is false and the request
                // goes to dispatchLoad.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    loadAD(adRequest);
                    }
                }, delayLoadAdTime * 1000);
                // The reset happens after posting but before the rerun executes, so the rerun does
                // not delay itself again. Any other loadAD arriving in the meantime also
                // dispatches without delay.
                delayLoadAdTime = 0;
            }
        } else {
            dispatchLoad(adName, adRequest);
        }

    }

    /**
     * Default does nothing; subclasses may override.
     */
    public void loadAndShowAD(AdRequest adRequest) {
    }

    /**
     * Forwards an open or show event to the matching agent; banner and splash also receive the
     * native ad data.
     */
    public void openAD(AdRequest adRequest, NativeAdData nativeAdData) {
        Logger.d(TAG,  TextDecoder.decode(new byte[]{}, 134) + adRequest.getAdName());
        String adName = adRequest.getAdName();
        // match on the hash first, then confirm with equals
        int index = -1;
        switch (adName.hashCode()) {
            case -1643404568:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 240))) {
                    index = 0;
                }
                break;
            case -1396342996:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 147))) {
                    index = 1;
                }
                break;
            case -985760068:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 219))) {
                    index = 2;
                }
                break;
            case -895866265:
                if (adName.equals(StringDecoder.decode(new byte[]{}, 238))) {
                    index = 3;
                }
                break;
            case 112202875:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 84))) {
                    index = 4;
                }
                break;
            case 433879839:
                if (adName.equals(TextDecoder.decode(new byte[]{}, 28))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        switch (index) {
            // This name is recognised, so it neither reaches an agent nor triggers onFail.
            case 0:
                // known ad type with nothing to open here
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onOpen(adRequest, nativeAdData);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    // This name calls onShow on the interstitial agent, while index 5 below calls
                    // onOpen on the same agent.
                    baseIntersitialAgent.onShow(adRequest);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.onOpen(adRequest, nativeAdData);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onOpen(adRequest);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onOpen(adRequest);
                }
                break;
            default:
                // Only names outside the six recognised ones fail; a null agent for a known name
                // is skipped silently.
                adRequest.onFail("",  StringDecoder.decode(new byte[]{}, 252));
                break;
        }
    }

    /**
     * Empty default lifecycle hook for subclasses.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * The value is read by the next loadAD call, which treats it as seconds and clears it once it
     * schedules the delayed load.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
