// Stand-in for the mobile ads SDK type OnInitializationCompleteListener. No ad loads on its own.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
