package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the ad mediation SDK (outside ad service): the reward a video grants. */
public class MMAdReward {
}
