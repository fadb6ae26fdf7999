package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad mediation SDK's loaded interstitial (outside ad service): showing it
 * reports shown, then closed, through the listener (no content is drawn); with
 * "mimo.show=fail:n" it reports a render failure; "mimo.show=skip" skips the video first.
 */
public class MMFullScreenInterstitialAd {
    public FullScreenInterstitialAdInteractionListener listener;
    public boolean destroyed;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final MMAdError error = MMAdError.forStep("mimo.show");
        final MMFullScreenInterstitialAd ad = this;
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdRenderFail(ad, error.errorCode, error.errorMessage);
                    return;
                }
                listener.onAdShown(ad);
                if ("skip".equals(System.getProperty("mimo.show"))) {
                    listener.onAdVideoSkipped(ad);
                } else {
                    listener.onAdVideoComplete(ad);
                }
                listener.onAdClosed(ad);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
