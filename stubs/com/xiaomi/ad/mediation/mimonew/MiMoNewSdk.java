package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the ad mediation SDK's set-up (outside ad service): reports success, or the
 * failure the run set with "mimo.init=fail:n", through the listener.
 */
public class MiMoNewSdk {
    public static String appId;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        MiMoNewSdk.appId = appId;
        final MMAdError error = MMAdError.forStep("mimo.init");
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onFailed(error.errorCode);
                } else {
                    listener.onSuccess();
                }
            }
        });
    }
}
