package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad mediation SDK's banner loader (outside ad service): a load reports
 * through its listener, success or the failure the run set (see MMAdError).
 */
public class MMAdBanner {
    public final Context context;
    public final String tagId;
    public boolean created;

    public MMAdBanner(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final MMAdError error = MMAdError.forStep("mimo.load");
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    List<MMBannerAd> ads = Collections.singletonList(new MMBannerAd(config));
                    listener.onBannerAdLoaded(ads);
                }
            }
        });
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
