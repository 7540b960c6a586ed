// Stand-in for the mobile ads SDK type InterstitialAd. No ad loads on its own: it says not loaded
// until a test calls setLoadedForTest(true).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    // Nothing loads, so it is not kept.
    public void setAdUnitId(String adUnitId) {
    }

    // Nothing loads.
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Only a loaded ad shows; it is used up and its listener hears it closed.
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    // Stand-in hook: only a test's own call makes the ad available. Nothing in the app calls it.
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }
}
