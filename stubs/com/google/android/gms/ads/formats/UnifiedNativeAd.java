// Stand-in for the mobile ads SDK type UnifiedNativeAd. No ad loads on its own: only a test builds
// one with its own values and hands it to a loaded listener.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final AdImage icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final String advertiser;
    private final VideoController videoController;
    private final MediaContent mediaContent;

    /**
     * The SDK's UnifiedNativeAd is abstract and handed out loaded by the SDK, whereas this stub is
     * built straight from the given values and always gets a new, empty MediaContent.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, AdImage icon, String price,
             String store, Double starRating, String advertiser, VideoController videoController) {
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

    // Nothing is held outside this object.
    public void destroy() {
    }

    public String getHeadline() {
        return headline;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public AdImage getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
