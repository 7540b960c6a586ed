// Stand-in for the mobile ads SDK type AdRequest and its builder. No ad loads on its own.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
