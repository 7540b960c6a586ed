// Stand-in for the mobile ads SDK type OnInitializationCompleteListener. No ad loads on its own.
package com.google.android.gms.ads.q;

public interface c_2 {
    // Initialization complete.
    void a(b_2 status);
}
