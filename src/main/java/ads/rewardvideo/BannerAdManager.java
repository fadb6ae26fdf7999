/*
 * Loads and shows one mediation-SDK banner per AdInfo, pinned to the bottom of the current
 * activity, and tears banners down again. scheduleLoad defers loadBanner by delayMillis.
 * loadBanner builds a container view and an MMAdConfig sized from maxBannerWidth, starts the load,
 * and stores the banner and its container under the ad's id. The load listener passes the first
 * returned ad to showAd, whose listener reports clicks, dismissal, render failures and impressions
 * back to the AdInfo. The three SparseArrays share AdInfo ids as keys and are used by these
 * callbacks and by the removal methods.
 */
package ads.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ads.core.util.text.decode.StringDecoder;
import ads.core.util.text.decode.StringDecoder2;
import ads.sdk.common.app.context.ActivityTracker;
import ads.sdk.common.support.agent.AssetConfigLoader;
import ads.sdk.common.support.agent.DeviceInfo;
import ads.sdk.common.support.agent.DeviceInfoFactory;
import ads.sdk.common.support.agent.Logger;
import ads.sdk.common.support.view.AppResources;
import ads.sdk.common.support.view.ScreenUtils;
import ads.sdk.model.ad.AdInfo;
import ads.sdk.model.ad.ConfigSourceSettings;

/**
 * Banner广告管理器
 * 负责加载和管理Mimo Banner广告
 */
public class BannerAdManager {

    /**
     * Width cap passed to ScreenUtils when sizing the banner view. It stays 0 until initialize
     * sets it to the shorter side of the display.
     */
    public int maxBannerWidth;
    /**
     * The MMAdBanner created for each AdInfo id; entries leave through removeBanner, removeAll or
     * recycleSlot.
     */
    public SparseArray<MMAdBanner> banners;
    /**
     * Banner containers under the same ids as banners, kept so the removal methods can pass them
     * to AppResources.removeView.
     */
    public SparseArray<FrameLayout> containers;
    /**
     * AdInfo entries added by recycleSlot; onAdShow scans them for the shown ad's id and then
     * clears the whole map.
     */
    public SparseArray<AdInfo> slots;
    
    // 加载延迟时间
    public int delayMillis = 0;

    public BannerAdManager() {
        this.banners = new SparseArray<>();
        this.containers = new SparseArray<>();
        this.slots = new SparseArray<>();
    }

    /**
     * 延迟加载Banner广告
     */
    public void scheduleLoad(final AdInfo adInfo, final ConfigSourceSettings settings) {
        Logger.warn(
                StringDecoder2.decode(new byte[]{}, 147),
                StringDecoder.decode(new byte[]{}, 84)
        );

        // loadBanner runs from the posted Runnable after delayMillis, so any failure reaches the
        // caller only through adInfo.reportError.
        AssetConfigLoader.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adInfo, settings);
            }
        }, delayMillis);
    }

    /**
     * 加载Banner广告
     */
    public void loadBanner(final AdInfo adInfo, final ConfigSourceSettings settings) {
        Activity currentActivity = settings.getActivity();

        // Without an activity no container can be created, so the error is reported and nothing is
        // added to the maps.
        if (currentActivity == null) {
            Logger.log(
                    StringDecoder2.decode(new byte[]{}, 68),
                    StringDecoder2.decode(new byte[]{}, 26)
            );
            adInfo.reportError(
                    StringDecoder.decode(new byte[]{}, 217),
                    StringDecoder2.decode(new byte[]{}, 22),
                    "", ""
            );
            return;
        }

        Logger.warn(
                StringDecoder.decode(new byte[]{}, 19),
                StringDecoder.decode(new byte[]{}, 161)
        );

        MMAdConfig config = new MMAdConfig();
        FrameLayout bannerContainer = new FrameLayout(currentActivity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The container spans the full width, wraps the banner's height, and sits at the bottom
        // centre.
        containerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerContainer.setLayoutParams(containerParams);
        // The same container goes to settings.attach, to the config below, and into containers.
        settings.attach(
                bannerContainer,
                StringDecoder.decode(new byte[]{}, 189)
        );
        config.supportDeeplink = true;
        // The requested creative size is fixed at 640x100 regardless of screen size.
        config.imageWidth = 640;
        config.imageHeight = 100;
        int screenWidth = ScreenUtils.getScreenWidth(currentActivity, maxBannerWidth);
        config.viewWidth = screenWidth;
        // The height keeps a 360:54 ratio to the width. Multiplying first limits the loss from
        // integer division: a width of 1080 gives 1080*54/360 = 162, and 1000 gives 54000/360 =
        // 150.
        config.viewHeight = screenWidth * 54 / 360;
        config.setBannerContainer(bannerContainer);
        config.setBannerActivity(currentActivity);

        // The banner is tied to adInfo's placement id, and onCreate is called before load.
        MMAdBanner banner = new MMAdBanner(currentActivity, adInfo.getPlacementId());
        banner.onCreate();
        banner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError adError) {
                // The log text joins all three error fields. reportError gets errorCode on its own
                // as the third argument and externalErrorCode with the message as the fourth.
                String errorInfo = StringDecoder.decode(new byte[]{}, 67) + adError.errorCode
                        + StringDecoder2.decode(new byte[]{}, 236) + adError.externalErrorCode
                        + StringDecoder2.decode(new byte[]{}, 77) + adError.errorMessage;
                Logger.log(
                        StringDecoder2.decode(new byte[]{}, 4),
                        errorInfo
                );
                adInfo.reportError(
                        StringDecoder2.decode(new byte[]{}, 5),
                        "",
                        adError.errorCode + "",
                        StringDecoder2.decode(new byte[]{}, 47) + adError.externalErrorCode + StringDecoder.decode(new byte[]{}, 88) + adError.errorMessage
                );
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // markLoaded runs before any check, so an empty result or a non-banner AdInfo
                // still counts as loaded before its error is reported.
                adInfo.markLoaded();
                if (adInfo.getType() == AdInfo.TYPE_BANNER) {
                    if (ads != null && ads.size() > 0) {
                        Logger.warn(
                                StringDecoder.decode(new byte[]{}, 200),
                                StringDecoder2.decode(new byte[]{}, 34)
                        );
                        // Only the first ad in the list is shown; any others are not used.
                        showAd(adInfo, ads.get(0));
                    } else {
                        Logger.log(
                                StringDecoder2.decode(new byte[]{}, 85),
                                StringDecoder.decode(new byte[]{}, 104)
                        );
                        adInfo.reportError(
                                StringDecoder2.decode(new byte[]{}, 150),
                                StringDecoder2.decode(new byte[]{}, 218),
                                "", ""
                        );
                    }
                } else {
                    adInfo.reportError(
                            StringDecoder2.decode(new byte[]{}, 39),
                            StringDecoder2.decode(new byte[]{}, 245),
                            "", ""
                    );
                }
            }

        });

        // The ad's id is the key, so loading again under the same id replaces both earlier
        // entries.
        banners.put(adInfo.getId(), banner);
        containers.put(adInfo.getId(), bannerContainer);
    }
    /**
     * 显示Banner广告
     */
    public final void showAd(final AdInfo adInfo, MMBannerAd ad) {
        // Every callback below acts on the AdInfo passed in, not on the maps, except onAdShow.
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {

                Logger.warn(
                        StringDecoder.decode(new byte[]{}, 13),
                        StringDecoder2.decode(new byte[]{}, 125)
                );
                adInfo.recordClick();


            }

            @Override
            public void onAdDismissed() {


                Logger.warn(
                        StringDecoder2.decode(new byte[]{}, 44),
                        StringDecoder.decode(new byte[]{}, 1)
                );
                // Dismissal releases the AdInfo but leaves its banner and container entries in
                // place.
                adInfo.release();

            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                Logger.log(
                        StringDecoder.decode(new byte[]{}, 210),
                        StringDecoder2.decode(new byte[]{}, 237)
                );
                // A render failure is reported with the SDK's code and message, and the AdInfo is
                // then released.
                adInfo.reportError(
                        StringDecoder2.decode(new byte[]{}, 199),
                        "",
                        errorCode + "",
                        errorMessage
                );
                adInfo.release();


            }

            @Override
            public void onAdShow() {
                // markShown runs before the slot scan and notifyShown after it, so the scan's
                // cleanup sits between the two.
                adInfo.markShown();
                // 回收与当前广告相同的slot
                int i = 0;
                // Each slot whose AdInfo id matches the shown ad goes through recycleSlot. Because
                // recycleSlot calls removeAll, one match removes every banner and container, not
                // only this ad's.
                while (i < slots.size()) {
                    int key = slots.keyAt(i);
                    AdInfo ad = slots.get(key);
                    if (ad.getId() == adInfo.getId()) {
                        String slotInfo = StringDecoder2.decode(new byte[]{}, 106) + key;
                        Logger.warn(StringDecoder2.decode(new byte[]{}, 210), slotInfo);
                        recycleSlot(ad);
                    }
                    i = i + 1;
                }
                // 清空映射表
                slots.clear();

                adInfo.notifyShown();
            }
        });

    }

    /**
     * removeAll runs even when slot is null. For a non-null slot, its banner entry is dropped, the
     * slot is put into slots under its own id, and it is released.
     */
    public void recycleSlot(AdInfo slot) {
        // 移除所有广告
        removeAll();
        // 回收slot
        if (slot != null) {
            MMAdBanner removed = banners.get(slot.getId());
            if (removed != null) {
                banners.remove(slot.getId());
            }
            slots.put(slot.getId(), slot);
            slot.release();
        }
    }

    /**
     * 公开方法：释放指定广告
     */
    public void releaseSlot(AdInfo slot) {
         // Only the AdInfo is destroyed; the banners, containers and slots maps are not changed.
         slot.destroy();
    }

    /**
     * 移除指定Banner广告
     */
    public void removeBanner(AdInfo adInfo) {
        // Drops one id from all three maps and takes its container off screen first. Any
        // exception, including one from a null adInfo, is swallowed, so a failed removal leaves
        // the maps partly updated without telling the caller.
        try {
            int adId = adInfo.getId();
            banners.delete(adId);
            FrameLayout container = containers.get(adId);
            if (container != null) {
                AppResources.removeView(container);
                containers.delete(adId);
            }
            slots.delete(adId);
        } catch (Exception e) {
            // 忽略移除异常
        }
    }

    /**
     * 移除所有Banner广告
     */
    public void removeAll() {
        // 从后往前遍历，删除时不会跳过元素
        for (int i = banners.size() - 1; i >= 0; i--) {
            // Keys come from banners alone, so a container whose id has no banner entry stays.
            // slots is not touched.
            int key = banners.keyAt(i);
            banners.delete(key);
            FrameLayout container = containers.get(key);
            if (container != null) {
                AppResources.removeView(container);
                containers.delete(key);
            }
        }
    }

    /**
     * 初始化广告管理器
     */
    public boolean initialize(String... args) {
        // maxBannerWidth becomes the smaller display side in either orientation: 1080x2340 and
        // 2340x1080 both give 1080. The method always returns true.
        DeviceInfo deviceInfo = DeviceInfoFactory.getDeviceInfo(ActivityTracker.getTopActivity().getApplication());
        maxBannerWidth = deviceInfo.getWidth();
        int screenHeight = deviceInfo.getHeight();
        if (maxBannerWidth > screenHeight) {
            maxBannerWidth = screenHeight;
        }
        return true;
    }
}
