// Stand-in for the mobile ads SDK type AdRequest and its builder. No ad loads on its own.
package com.google.android.gms.ads;

public class d_2 {

    public static class a {
        // Build.
        public d_2 d() {
            return new d_2();
        }
    }
}
