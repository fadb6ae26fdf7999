package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad mediation SDK's loaded reward video (outside ad service): showing it
 * reports shown, video complete, reward, then closed, through the listener (no content is
 * drawn); "mimo.show=skip" skips the video and grants nothing; "mimo.show=fail:n" reports
 * an error, then closed.
 */
public class MMRewardVideoAd {
    public RewardVideoAdInteractionListener listener;
    public boolean destroyed;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMAdError error = MMAdError.forStep("mimo.show");
        final MMRewardVideoAd ad = this;
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdError(ad, error);
                } else {
                    listener.onAdShown(ad);
                    if ("skip".equals(System.getProperty("mimo.show"))) {
                        listener.onAdVideoSkipped(ad);
                    } else {
                        listener.onAdVideoComplete(ad);
                        listener.onAdReward(ad, new MMAdReward());
                    }
                }
                listener.onAdClosed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }
}
