// Stand-in for the mobile ads SDK type VideoOptions and its builder. No ad loads on its own.
package com.google.android.gms.ads;

public class m {
    private final boolean startMuted;

    m(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a {
        private boolean startMuted = true;

        // Start muted.
        public a b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        // Build.
        public m a() {
            return new m(startMuted);
        }
    }
}
