// Stand-in for the mobile ads SDK type AdLoader and its builder. No ad loads on its own: a load
// reports "no fill" (3) to the ad listener, posted to the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public static final int ERROR_NO_FILL = 3;

    private final b_2 listener;

    c_2(b_2 listener) {
        this.listener = listener;
    }

    // Load.
    public void a(d_2 request) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.g(ERROR_NO_FILL));
    }

    public static class a {
        private b_2 listener;

        public a(Context context, String adUnitId) {
        }

        // For unified native ads: none ever loads, so the listener is not kept.
        public a e(com.google.android.gms.ads.formats.j.b_2 nativeAdListener) {
            return this;
        }

        // Native ad options: not kept either.
        public a g(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        // Ad listener.
        public a f(b_2 listener) {
            this.listener = listener;
            return this;
        }

        // Build.
        public c_2 a() {
            return new c_2(listener);
        }
    }
}
