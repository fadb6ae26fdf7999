package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the ad mediation SDK (outside ad service): the set-up callback. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
