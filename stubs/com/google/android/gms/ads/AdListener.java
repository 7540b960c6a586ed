// Stand-in for the mobile ads SDK type AdListener. No ad loads on its own.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
