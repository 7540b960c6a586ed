// Stand-in for the mobile ads SDK type AdListener. No ad loads on its own.
package com.google.android.gms.ads;

public abstract class b_2 {

    // The ad was closed.
    public void f() {
    }

    // The ad failed to load.
    public void g(int errorCode) {
    }
}
