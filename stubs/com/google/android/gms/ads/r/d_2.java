// Stand-in for the mobile ads SDK type RewardedVideoAdListener. No ad loads on its own.
package com.google.android.gms.ads.r;

public interface d_2 {
    // Failed to load.
    void E0(int errorCode);

    // Closed.
    void K0();

    void P();

    void P0();

    // Rewarded with an item.
    void Y0(b_2 reward);

    void Q0();

    // Video completed: the reward.
    void R();

    void X0();
}
