// Stand-in for the mobile ads SDK type NativeAdOptions and its builder. No ad loads on its own.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.m;

public class c_2 {
    private final m videoOptions;

    c_2(m videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a {
        private m videoOptions;

        // Video options.
        public a f(m videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        // Build.
        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
