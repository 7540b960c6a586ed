// Stand-in for the mobile ads SDK type RewardedVideoAd. No ad loads on its own: it says not loaded
// until a test calls setLoadedForTest(true).
package com.google.android.gms.ads.r;

public class c_2 {
    private d_2 listener;
    private boolean loaded;

    // Is loaded.
    public boolean F() {
        return loaded;
    }

    // Show: a loaded ad plays to the end (the reward, R()), closes (K0()) and is used up.
    public void I() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.R();
            listener.K0();
        }
    }

    // Set the listener.
    public void H(d_2 listener) {
        this.listener = listener;
    }

    // Load: nothing loads.
    public void G(String adUnitId, com.google.android.gms.ads.d_2 request) {
    }

    // Stand-in hook: only a test's own call makes the ad available. Nothing in the app calls it.
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }
}
