/*
 * Loads and shows rewarded video ads through the MMAd mediation SDK, reporting each stage to the
 * ad's AdInfo. loadAd builds an MMAdConfig sized to the app orientation; when the load succeeds,
 * it caches the returned MMRewardVideoAd in loadedAds under the AdInfo ad id. showAd looks that
 * entry up, attaches an interaction listener and shows the ad on the current activity, so a
 * successful load must come before a show for the same id. The shared rewarded flag is cleared
 * when a show starts, set by completion or reward callbacks, and read by closeAd to decide between
 * reward and show failure before the cache entry is dropped.
 */
package sdk.ads.rewardvideo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.core.ad.model.AdInfo;
import sdk.core.ad.model.AdListener;
import sdk.core.common.base.app.ActivityTracker;
import sdk.core.common.base.config.AppConfig;
import sdk.core.common.util.log.AdLogger;
import sdk.support.util.text.codec.StringDecoder;
import sdk.support.util.text.codec.TextDecoder;

public class ServerClock {

    public String tag = StringDecoder.decode(new byte[]{}, 102);

    /**
     * One flag serves whichever ad is being shown: showAd clears it, onAdVideoComplete or
     * onAdReward set it, and closeAd reads it, so overlapping shows would share a single outcome.
     */
    public boolean rewarded;

    /**
     * Maps ad id to loaded ad. The load callback fills it, closeAd removes the entry, and
     * destroyAd leaves the key with a null value; showAd treats a missing entry and a null value
     * the same way.
     */
    public HashMap<Integer, MMRewardVideoAd> loadedAds = new HashMap<Integer, MMRewardVideoAd>();

    /**
     * Returns true for any arguments, including none; real readiness is signalled through
     * adInfo.onReady after a load succeeds.
     */
    public boolean isReady(String... params) {
        return true;
    }

    public void loadAd(final AdInfo adInfo) {
        Activity mainActivity = ActivityTracker.getInstance()
                .getMainActivity();
        // Loading needs the main activity, both for its Application and as the reward video
        // activity; without it the load fails at once and no SDK request is made.
        if (mainActivity == null) {
            String message = tag + StringDecoder.decode(new byte[]{}, 36);
            AdLogger.error(StringDecoder.decode(new byte[]{}, 183), message);
            adInfo.onLoadFailed(TextDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 175), "", "");
            return;
        }

        //初始化广告
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(mainActivity.getApplication(), adInfo.getAdUnitId());
        AdLogger.info(TextDecoder.decode(new byte[]{}, 31), tag + StringDecoder.decode(new byte[]{}, 30));

        // Starts from portrait 1080x1920 image sizes; the orientation branch below overwrites them
        // either way.
        MMAdConfig mmAdConfig = new MMAdConfig();
        //原图宽高
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = TextDecoder.decode(new byte[]{}, 95);
        mmAdConfig.userId = TextDecoder.decode(new byte[]{}, 193);
        //横竖屏判定
        boolean horizontal = AppConfig.getInstance().getOrientation() == 0;
        if (horizontal) {
            //横屏视频广告
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mmAdConfig.imageHeight = 1080;
            mmAdConfig.imageWidth = 1920;
            mmAdConfig.viewWidth = 1920;
            mmAdConfig.viewHeight = 1080;
        } else {
            //竖屏视频广告
            mmAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mmAdConfig.imageHeight = 1920;
            mmAdConfig.imageWidth = 1080;
            mmAdConfig.viewWidth = 1080;
            mmAdConfig.viewHeight = 1920;
        }
        mmAdConfig.setRewardVideoActivity(mainActivity);
        //预加载广告
        rewardVideoAd.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            //广告加载失败
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String message = tag + StringDecoder.decode(new byte[]{}, 241) + error.errorCode + TextDecoder.decode(new byte[]{}, 151) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 34) + error.errorMessage;
                AdLogger.error(TextDecoder.decode(new byte[]{}, 239), message);
                // The numeric error code becomes a string through concatenation, while the
                // external code and the message are joined into the last argument.
                adInfo.onLoadFailed(TextDecoder.decode(new byte[]{}, 27), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 178) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 216) + error.errorMessage);
            }

            // 广告加载成功
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String message = tag + StringDecoder.decode(new byte[]{}, 193);
                AdLogger.info(TextDecoder.decode(new byte[]{}, 27), message);
                // The ad is cached before onLoaded and onReady, so a show started from those
                // callbacks finds it. A second load with the same id replaces the earlier entry.
                loadedAds.put(adInfo.getAdId(), mmRewardVideoAd);
                adInfo.onLoaded();
                adInfo.onReady();
            }
        });
    }

    public void showAd(final AdInfo adInfo, final AdListener listener) {

        MMRewardVideoAd rewardVideoAd = loadedAds.get(adInfo.getAdId());
        //展示页面
        Activity currentActivity = ActivityTracker.getInstance()
                .getCurrentActivity();
        // Shows on the current activity rather than the main one; if there is none, the show fails
        // and the cached ad is left in place.
        if (currentActivity == null) {
            AdLogger.error(StringDecoder.decode(new byte[]{}, 242), tag + StringDecoder.decode(new byte[]{}, 121));
            adInfo.onShowFailed(TextDecoder.decode(new byte[]{}, 248), TextDecoder.decode(new byte[]{}, 215), "", "");
            return;
        }

        if (rewardVideoAd != null) {
            // Reset before the listener is attached, so a reward from an earlier show cannot carry
            // over into this one.
            rewarded = false;
            //设置广告监听
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                //广告展示
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String message = tag + TextDecoder.decode(new byte[]{}, 129);
                    AdLogger.info(StringDecoder.decode(new byte[]{}, 21), message);//广告展示
                    adInfo.onShown();
                }

                //广告点击
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 13);
                    AdLogger.info(TextDecoder.decode(new byte[]{}, 33), message);
                    adInfo.onClicked();
                }

                //视频播放完毕
                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 210);
                    AdLogger.info(TextDecoder.decode(new byte[]{}, 42), message);
                    // A completed video alone counts as rewarded, just as onAdReward does.
                    rewarded = true;
                }

                //跳过视频播放
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 255);
                    // Skipping leaves rewarded unchanged; if no reward or completion came first,
                    // closeAd reports a show failure.
                    AdLogger.info(StringDecoder.decode(new byte[]{}, 1), message);//跳过视频播放
                }

                //广告关闭
                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String message = tag + TextDecoder.decode(new byte[]{}, 254);
                    AdLogger.info(StringDecoder.decode(new byte[]{}, 163), message);                           // 广告关闭
                    // Closing is the only point where the reward outcome is delivered to adInfo.
                    closeAd(adInfo);
                }

                //广告错误
                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                    String message = tag + TextDecoder.decode(new byte[]{}, 234) + error.errorCode + TextDecoder.decode(new byte[]{}, 1) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 99) + error.errorMessage;
                    AdLogger.error(StringDecoder.decode(new byte[]{}, 158), message);
                    // An error reports a show failure but neither closes the ad nor removes its
                    // cache entry.
                    adInfo.onShowFailed(TextDecoder.decode(new byte[]{}, 199), "", error.errorCode + "", TextDecoder.decode(new byte[]{}, 62) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 80) + error.errorMessage);
                }

                //奖励回调
                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String message = tag + StringDecoder.decode(new byte[]{}, 87);
                    AdLogger.info(TextDecoder.decode(new byte[]{}, 166), message);//广告激励回调
                    rewarded = true;
                }
            });

            //展示广告
            rewardVideoAd.showAd(currentActivity);

        } else {
            // No usable ad for this id, for example one never loaded, already closed, or
            // destroyed.
            String message = tag + TextDecoder.decode(new byte[]{}, 14);
            AdLogger.error(TextDecoder.decode(new byte[]{}, 165), message);
            adInfo.onShowFailed(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 68), "", "");
        }
    }

    public void closeAd(AdInfo adInfo) {

        // With a null adInfo nothing happens, and the cache is not touched either.
        if (adInfo != null) {

            // Exactly one of onRewarded or onShowFailed is called before onClosed, chosen by the
            // flag set during this show.
            if (rewarded) {
                adInfo.onRewarded();
            } else {
                adInfo.onShowFailed(TextDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 58), "", "");
            }
            String message = tag + StringDecoder.decode(new byte[]{}, 62) + rewarded;
            AdLogger.info(StringDecoder.decode(new byte[]{}, 137), message);
            adInfo.onClosed();
            //删除map中缓存
            if (loadedAds != null && loadedAds.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = loadedAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey().intValue() == adInfo.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void destroyAd(AdInfo adInfo) {
        // Any exception, including one from a null adInfo, is swallowed, so destroying never
        // throws to the caller.
        try {
            int adId = adInfo.getAdId();
            MMRewardVideoAd rewardVideoAd = loadedAds.get(adId);
            if (rewardVideoAd != null) {
                // The entry is nulled rather than removed, so a later showAd for this id finds
                // null and reports a show failure.
                loadedAds.put(adId, null);
                rewardVideoAd.destroy();
            }
        } catch (Exception ignored) {

        }
    }
}
