// Stand-in for the mobile ads SDK type UnifiedNativeAd. No ad loads on its own: only a test builds
// one with its own values and hands it to a loaded listener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

public class j {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final AdImage icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final String advertiser;
    private final l videoController;
    private final MediaContent mediaContent;

    public j(String headline, String body, String callToAction, AdImage icon, String price,
             String store, Double starRating, String advertiser, l videoController) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.videoController = videoController;
        this.mediaContent = new MediaContent();
    }

    // Destroy: nothing is held outside this object.
    public void a() {
    }

    // Headline.
    public String e() {
        return headline;
    }

    // Media content.
    public MediaContent h() {
        return mediaContent;
    }

    // Body.
    public String c() {
        return body;
    }

    // Call to action.
    public String d() {
        return callToAction;
    }

    // Icon.
    public AdImage f() {
        return icon;
    }

    // Price.
    public String i() {
        return price;
    }

    // Store.
    public String k() {
        return store;
    }

    // Star rating.
    public Double j() {
        return starRating;
    }

    // Advertiser.
    public String b() {
        return advertiser;
    }

    // Video controller.
    public l l() {
        return videoController;
    }

    // Loaded listener.
    public interface b_2 {
        void d(j ad);
    }
}
