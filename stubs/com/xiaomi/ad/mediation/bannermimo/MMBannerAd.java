package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for the ad mediation SDK's loaded banner (outside ad service): showing it
 * reports through the listener; it draws no content. A run set to "mimo.show=fail:n"
 * reports a render failure.
 */
public class MMBannerAd {
    public final MMAdConfig config;

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        final MMAdError error = MMAdError.forStep("mimo.show");
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdRenderFail(error.errorCode, error.errorMessage);
                } else {
                    listener.onAdShow();
                }
            }
        });
    }

    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }
}
