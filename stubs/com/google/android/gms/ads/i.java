// Stand-in for the mobile ads SDK type MobileAds: initialization and the rewarded ad instance.
// No ad loads on its own.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

    // Initialize: there is no ad service to start, so the listener is not called.
    public static void b(Context context, com.google.android.gms.ads.q.c_2 listener) {
    }

    // A new rewarded video ad, not loaded.
    public static com.google.android.gms.ads.r.c_2 a(Context context) {
        return new com.google.android.gms.ads.r.c_2();
    }
}
