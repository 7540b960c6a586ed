// Stand-in for the mobile ads SDK type InterstitialAd. No ad loads on its own: it says not loaded
// until a test calls setLoadedForTest(true).
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private b_2 listener;
    private boolean loaded;

    public h(Context context) {
    }

    // Set the ad unit id: nothing loads, so it is not kept.
    public void f(String adUnitId) {
    }

    // Load: nothing loads.
    public void c(d_2 request) {
    }

    // Set the ad listener.
    public void d(b_2 listener) {
        this.listener = listener;
    }

    // Is loaded.
    public boolean b() {
        return loaded;
    }

    // Show: only a loaded ad shows; it is used up and its listener hears it closed.
    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.f();
        }
    }

    // Stand-in hook: only a test's own call makes the ad available. Nothing in the app calls it.
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }
}
