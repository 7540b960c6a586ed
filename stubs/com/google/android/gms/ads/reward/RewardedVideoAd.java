// Stand-in for the mobile ads SDK type RewardedVideoAd. No ad loads on its own: it says not loaded
// until a test calls setLoadedForTest(true).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    // A loaded ad plays to the end (onRewardedVideoCompleted), closes (K0()) and is used up.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoCompleted();
            listener.K0();
        }
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    // Nothing loads.
    public void loadAd(String adUnitId, AdRequest request) {
    }

    // Stand-in hook: only a test's own call makes the ad available. Nothing in the app calls it.
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }
}
