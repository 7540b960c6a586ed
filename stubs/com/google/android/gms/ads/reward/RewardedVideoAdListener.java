// Stand-in for the mobile ads SDK type RewardedVideoAdListener. No ad loads on its own.
// K0, P, P0, Q0 and X0 keep their given names: the code does not show which event each one is;
// the stand-in takes K0 as the ad closing.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdFailedToLoad(int errorCode);

    void K0();

    void P();

    void P0();

    void onRewarded(RewardItem reward);

    void Q0();

    void onRewardedVideoCompleted();

    void X0();
}
