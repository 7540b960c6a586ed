// Stand-in for the mobile ads SDK type MobileAds: initialization and the rewarded ad instance.
// No ad loads on its own.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    // There is no ad service to start, so the listener is not called.
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    // A new rewarded video ad, not loaded.
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
