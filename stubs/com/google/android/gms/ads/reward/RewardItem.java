// Stand-in for the mobile ads SDK type RewardItem. No ad loads on its own.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
