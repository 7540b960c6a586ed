/*
 * Drives the banner, native and interstitial ads for one root view. The constructor starts
 * MobileAds and reads the native ad unit id. setInterstitialTarget must run before
 * showInterstitial so that a target activity exists. That target is started either when the
 * interstitial closes or directly when none is loaded. loadNativeAd reserves space and, if online
 * and ads are enabled in AppPrefs, requests a native ad. Its loaded callback passes the ad to
 * populateAdView, which fills the views and writes the video status text.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.rancicdevelopment.wifigpsmap.R;

import java.util.Locale;

public class NativeAdController {
    Context context;
    View rootView;
    WifiHelper networkHelper;
    /**
     * Activity opened after the interstitial; it is null until setInterstitialTarget runs.
     */
    private Class<?> targetActivity;
    InterstitialAd interstitialAd;
    String adUnitId;
    /**
     * Assigned in loadNativeAd; its state is read once, when that call builds the video options.
     */
    CheckBox muteCheckBox;
    /**
     * Assigned in loadNativeAd before the request; populateAdView writes to it, so the native load
     * path must set it first.
     */
    TextView videoStatusView;
    /**
     * Ad currently on screen, kept so it can be destroyed when a newer ad arrives.
     */
    UnifiedNativeAd nativeAd;

    public NativeAdController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        networkHelper = new WifiHelper(context);
        interstitialAd = new InterstitialAd(context);
        adUnitId = context.getResources().getString(R.string.native_ad_id);
        MobileAds.initialize(
                context,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                    }
                });
    }

    /**
     * Scales by densityDpi / 160 and rounds. For example, 350 dp at 480 dpi gives 350 × 3 = 1050
     * px, and at 240 dpi gives 525 px.
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return Math.round(dp * (r.getDisplayMetrics().densityDpi / 160.0F));
    }

    /**
     * Requires an AdView with id adView inside rootView.
     */
    public void loadBannerAd() {
        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * The ad unit id is set before loadAd, and closing the shown ad starts the target activity.
     */
    public void setInterstitialTarget(Class<?> target) {
        targetActivity = target;
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.google_ads_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                context.startActivity(new Intent(context, targetActivity));
            }
        });
    }

    /**
     * Only proceeds when online and AppPrefs.isAdShowing is true; otherwise the container
     * collapses to zero height.
     */
    public void loadNativeAd() {
        RelativeLayout adContainer = rootView.findViewById(R.id.adContainer);

        if (networkHelper.isOnline() && AppPrefs.isAdShowing(context)) {
            // Reserves 350 dp for the ad before the request returns.
            adContainer.getLayoutParams().height = dpToPx(context, 350);
            TextView sponsoredTextView= rootView.findViewById(R.id.sponsored_content);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_blink);
            sponsoredTextView.startAnimation(animation);
            muteCheckBox = rootView.findViewById(R.id.cb_start_muted);
            videoStatusView = rootView.findViewById(R.id.tv_video_status);

            AdLoader.Builder builder =
                    new AdLoader.Builder(context, adUnitId);

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Destroy the previously loaded ad before replacing it.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout =
                                    rootView.findViewById(R.id.fl_adplaceholder);
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            UnifiedNativeAdView adView =
                                    (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, null);
                            // Once an ad loads, the container takes the placeholder frame's layout
                            // height instead of the reserved 350 dp.
                            adContainer.getLayoutParams().height =
                                    frameLayout.getLayoutParams().height;
                            populateAdView(unifiedNativeAd, adView);
                            // Clearing first keeps exactly one ad view in the frame after each
                            // load.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    });

            VideoOptions.Builder builderVideo = new VideoOptions.Builder();
            // The mute setting is taken from the checkbox at request time, so toggling it later
            // does not affect this request.
            builderVideo.setStartMuted(muteCheckBox.isChecked());
            VideoOptions videoOptions = builderVideo.build();
            NativeAdOptions.Builder builderAd = new NativeAdOptions.Builder();
            builderAd.setVideoOptions(videoOptions);
            builder.withNativeAdOptions(builderAd.build());

            builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load hides the container entirely with GONE.
                            adContainer.setVisibility(View.GONE);
                        }
                    });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // Clear the video status text
            videoStatusView.setText("");

        } else {
            // Zero dp maps to 0 px at any density, collapsing the container.
            adContainer.getLayoutParams().height = dpToPx(context, 0);
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} with the results of an ad request.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registers each asset view with the ad view, then fills them. Missing text assets become
        // INVISIBLE and keep their space, while a missing icon becomes GONE. Writes to
        // videoStatusView, which loadNativeAd must have set.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

        // The status shows the aspect ratio to two decimals; for example, 1.7778 becomes "1.78:1".
        VideoController videoController = nativeAd.getVideoController();

        if (videoController.hasVideoContent()) {
            videoStatusView.setText(
                    String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.", videoController.getAspectRatio()));

            // Update the status text after the video ends.
            videoController.setVideoLifecycleCallbacks(
                    new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            videoStatusView.setText("Video status: Video playback has ended.");
                            super.onVideoEnd();
                        }
                    });
        } else {
            videoStatusView.setText("Video status: Ad does not contain a video asset.");
        }
    }


    /**
     * When the interstitial is loaded it is shown, and navigation waits for onAdClosed. Otherwise
     * the target activity starts at once. Both paths need targetActivity set by
     * setInterstitialTarget.
     */
    public void showInterstitial() {
        if (null == interstitialAd) {
            context.startActivity(new Intent(context, targetActivity));
        }
        else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            context.startActivity(new Intent(context, targetActivity));
        }
    }

}
