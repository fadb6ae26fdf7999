/*
 * Loads and displays full-screen interstitial ads from the mediation SDK, keyed by each AdInfo's
 * position. load builds an MMAdConfig sized to the screen orientation and, on success, caches the
 * returned ad in loadedAds under that position. show looks the ad up there, attaches an
 * interaction listener and displays it on the handler's activity after a 500 ms delay. Lifecycle
 * events are forwarded to AdInfo callbacks, and closing, render failure, release or destroy
 * removes the cached ad and calls its onDestroy. Calls are expected in the order load, then show
 * after onReady, then release or destroy.
 */
package ads.mediation.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.agent.AbstractHandler;
import ads.core.ad.model.AdInfo;
import ads.core.ad.model.AdRegistry;
import ads.core.base.app.config.ScreenConfig;
import ads.core.base.app.context.AppContext;
import ads.core.base.util.common.AssetConfigLoader;
import ads.core.base.util.common.Logger;
import ads.security.text.codec.impl.StringDecoder;
import ads.security.text.codec.impl.StringDecryptor;

public class AppraiseManager {

    /**
     * Ads that finished loading, keyed by AdInfo position; a later successful load for the same
     * position replaces the earlier entry.
     */
    public SparseArray<MMFullScreenInterstitialAd> loadedAds = new SparseArray<MMFullScreenInterstitialAd>();

    public boolean isReady(String... adPositionIds){
        return true;
    }
    /**
     * Fails at once through adInfo.onLoadError when there is no current activity, because the
     * config is given that activity through setInsertActivity. Otherwise the result arrives later
     * in the listener, not as a return value.
     */
    public void load(final AdInfo adInfo) {

        String message = StringDecoder.decode(new byte[]{}, 21) + adInfo.getPosition();

        Logger.info(StringDecoder.decode(new byte[]{}, 135), message);

        final Activity activity = AppContext.getInstance().getCurrentActivity();
        if(activity == null){
            Logger.log(StringDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 101));
            adInfo.onLoadError(StringDecryptor.decode(new byte[]{}, 159), StringDecryptor.decode(new byte[]{}, 175), "" , "" );
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.setInsertActivity(activity);
        // An orientation value of 0 picks horizontal, so image and view are both 1920 wide by 1080
        // high. Any other value gives 1080 wide by 1920 high.
        boolean horizontal = ScreenConfig.getInstance().getOrientation() == 0;
        if(horizontal){
            // 横屏视频，传入 1920 * 1080 的尺寸
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight=1080;
            adConfig.imageWidth=1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            // 竖屏视频，传入 1080 * 1920 的尺寸
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight=1920;
            adConfig.imageWidth=1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        final MMAdFullScreenInterstitial fullScreenAd = new MMAdFullScreenInterstitial(AppContext.getInstance().getApplication(), adInfo.getPlacementId());
        fullScreenAd.onCreate();
        fullScreenAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                // The SDK error code goes to onLoadError as the third argument, and the external
                // code plus message go as the fourth; nothing is cached on this path, so a later
                // show for this position fails.
                String logMessage = StringDecryptor.decode(new byte[]{}, 228) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 242) + mmAdError.toString() + StringDecryptor.decode(new byte[]{}, 127) + mmAdError.errorMessage;
                Logger.info(StringDecoder.decode(new byte[]{}, 1), logMessage);
                adInfo.onLoadError(StringDecoder.decode(new byte[]{}, 248) ,"" ,mmAdError.errorCode + "" ,StringDecoder.decode(new byte[]{}, 7) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 190) +mmAdError.errorMessage);
            }

            // Caches the ad before signalling, so show can already find it by position once
            // onLoaded and onReady run.
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenAd) {
                String logMessage = StringDecryptor.decode(new byte[]{}, 199) + adInfo.getPosition();
                Logger.info( StringDecryptor.decode(new byte[]{}, 21), logMessage);
                // 缓存已加载的全屏广告
                loadedAds.put(adInfo.getPosition(),fullScreenAd);
                adInfo.onLoaded();
                adInfo.onReady();
            }
        });
    }

    /**
     * Needs an earlier successful load for the same position and a non-null handler activity. If
     * either is missing it reports onShowError and returns without showing anything.
     */
    public void show(final AdInfo adInfo, final AbstractHandler handler){
        final String message = StringDecoder.decode(new byte[]{}, 9) + adInfo.getPosition();
        Logger.info(StringDecoder.decode(new byte[]{}, 225), message);

        final MMFullScreenInterstitialAd fullScreenAd = loadedAds.get(adInfo.getPosition());
        if(handler.getActivity() == null){
            Logger.info(StringDecoder.decode(new byte[]{}, 24) , StringDecoder.decode(new byte[]{}, 126));
            adInfo.onShowError(StringDecryptor.decode(new byte[]{}, 195 ) , StringDecoder.decode(new byte[]{}, 78), "" , "" );
            return;
        }

        if(fullScreenAd == null || handler.getActivity() == null){
            Logger.info(StringDecoder.decode(new byte[]{}, 75 ) , StringDecryptor.decode(new byte[]{}, 177));
            adInfo.onShowError(StringDecryptor.decode(new byte[]{}, 237 ) , StringDecryptor.decode(new byte[]{}, 175 ) , "" , "" );
            return;
        }

        // Cleared before each show so onAdClosed can tell whether this display reached onAdShown;
        // the flag is a single field shared by every position.
        shown = false;
        // 设置互动监听器
        fullScreenAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            // A render failure reports onShowError, drops the cached ad and destroys it, so the
            // position needs a new load before it can show again; onFinished is not called.
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String message) {
                String errorMessage = StringDecryptor.decode(new byte[]{}, 165) + code + StringDecryptor.decode(new byte[]{}, 234) + message;
                Logger.info(StringDecryptor.decode(new byte[]{}, 100), errorMessage);
                adInfo.onShowError(StringDecryptor.decode(new byte[]{}, 1) ,"" ,code + "" ,message);
                // 移除这次广告
                loadedAds.remove(adInfo.getPosition());
                mmFullScreenInterstitialAd.onDestroy();
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.info(StringDecoder.decode(new byte[]{}, 136) , StringDecryptor.decode(new byte[]{}, 251));
                adInfo.onClicked();
            }

            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                String logMessage = StringDecryptor.decode(new byte[]{}, 225) + adInfo.getPosition();
                Logger.info(StringDecryptor.decode(new byte[]{}, 10), logMessage);
                shown = true;
                adInfo.onShown();
            }

            // Completion is only logged here; finishing is reported from onAdClosed instead, and a
            // skip is likewise only logged.
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.info(StringDecoder.decode(new byte[]{}, 14) , StringDecoder.decode(new byte[]{}, 17));

            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.info(StringDecoder.decode(new byte[]{}, 58) , StringDecoder.decode(new byte[]{}, 51));
            }

            // onFinished fires only if onAdShown ran during this show. The AdInfo is released and
            // the cached ad is removed and destroyed in either case.
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.info(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 22));
                if (shown) {
                    adInfo.onFinished();
                }
                adInfo.release();
                loadedAds.remove(adInfo.getPosition());
                mmFullScreenInterstitialAd.onDestroy();
            }
        });
        // 延迟 500 毫秒后展示广告
        AssetConfigLoader.postDelayed(new Runnable() {
            // Runs 500 ms after show returns, and handler.getActivity is read again at that moment
            // rather than reusing the value checked earlier.
            @Override
            public void run() {
                fullScreenAd.showAd(handler.getActivity());
            }
        }, 500);
    }

    /**
     * Reset by show, set by onAdShown and read by onAdClosed of the current interaction listener.
     */
    public boolean shown;

    /**
     * Removes and destroys the cached ad for the position. If no ad is cached, the onDestroy call
     * throws, and the catch block ignores it. Unlike destroy, it leaves the AdInfo and its
     * registry entry as they are.
     */
    public void release(AdInfo adInfo) {
        try {
            int position = adInfo.getPosition();
            MMFullScreenInterstitialAd fullScreenAd = loadedAds.get(position);
            loadedAds.remove(position);
            fullScreenAd.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Fuller teardown than release: releases the AdInfo, removes and destroys any cached ad, then
     * unregisters the AdInfo's key from AdRegistry. A null adInfo does nothing.
     */
    public void destroy(AdInfo adInfo) {
        if (adInfo == null) return;
        adInfo.release();
        MMFullScreenInterstitialAd fullScreenAd = loadedAds.get(adInfo.getPosition());
        loadedAds.remove(adInfo.getPosition());
        if (fullScreenAd != null) {
            fullScreenAd.onDestroy();
        }
        AdRegistry.getInstance()
                      .unregister(adInfo.getKey());
    }
}
