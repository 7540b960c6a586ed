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

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.q.b_2;
import com.google.android.gms.ads.q.c_2;
import com.rancicdevelopment.wifigpsmap.R;

import java.util.Locale;

public class NativeAdController {
    Context context;
    View rootView;
    WifiHelper networkHelper;
    private Class<?> targetActivity;
    h interstitialAd;
    String adUnitId;
    CheckBox muteCheckBox;
    TextView videoStatusView;
    j nativeAd;

    public NativeAdController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        networkHelper = new WifiHelper(context);
        interstitialAd = new h(context);
        adUnitId = context.getResources().getString(R.string.native_ad_id);
        i.b(
                context,
                new c_2() {
                    @Override
                    public void a(b_2 status) {
                    }
                });
    }

    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return Math.round(dp * (r.getDisplayMetrics().densityDpi / 160.0F));
    }

    public void loadBannerAd() {
        AdView mAdView = rootView.findViewById(R.id.adView);
        d_2 adRequest = new d_2.a().d();
        mAdView.b(adRequest);
    }


    public void setInterstitialTarget(Class<?> target) {
        targetActivity = target;
        interstitialAd.f(context.getResources().getString(R.string.google_ads_interstitial_id));
        interstitialAd.c(new d_2.a().d());
        interstitialAd.d(new com.google.android.gms.ads.b_2() {
            @Override
            public void f() {
                context.startActivity(new Intent(context, targetActivity));
            }
        });
    }

    public void loadNativeAd() {
        RelativeLayout adContainer = rootView.findViewById(R.id.adContainer);

        if (networkHelper.isOnline() && AppPrefs.isAdShowing(context)) {
            adContainer.getLayoutParams().height = dpToPx(context, 350);
            TextView sponsoredTextView= rootView.findViewById(R.id.sponsored_content);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_blink);
            sponsoredTextView.startAnimation(animation);
            muteCheckBox = rootView.findViewById(R.id.cb_start_muted);
            videoStatusView = rootView.findViewById(R.id.tv_video_status);

            com.google.android.gms.ads.c_2.a builder =
                    new com.google.android.gms.ads.c_2.a(context, adUnitId);

            builder.e(
                    new j.b_2() {

                        @Override
                        public void d(j unifiedNativeAd) {
                            // Destroy the previously loaded ad before replacing it.
                            if (nativeAd != null) {
                                nativeAd.a();
                            }
                            nativeAd = unifiedNativeAd;
                            FrameLayout frameLayout =
                                    rootView.findViewById(R.id.fl_adplaceholder);
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            UnifiedNativeAdView adView =
                                    (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified, null);
                            adContainer.getLayoutParams().height =
                                    frameLayout.getLayoutParams().height;
                            populateAdView(unifiedNativeAd, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    });

            m.a builderVideo = new m.a();
            builderVideo.b(muteCheckBox.isChecked());
            m videoOptions = builderVideo.a();
            com.google.android.gms.ads.formats.c_2.a builderAd = new com.google.android.gms.ads.formats.c_2.a();
            builderAd.f(videoOptions);
            builder.g(builderAd.a());

            builder.f(
                    new com.google.android.gms.ads.b_2() {
                        @Override
                        public void g(int errorCode) {
                            adContainer.setVisibility(View.GONE);
                        }
                    });
            com.google.android.gms.ads.c_2 adLoader = builder.a();
            adLoader.a(new d_2.a().d());
            // Clear the video status text
            videoStatusView.setText("");

        } else {
            adContainer.getLayoutParams().height = dpToPx(context, 0);
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} with the results of an ad request.
     */
    public void populateAdView(j nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        adView.getMediaView().setMediaContent(nativeAd.h());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.i());
        }

        if (nativeAd.k() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.k());
        }

        if (nativeAd.j() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.j().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the native ad with its view.
        adView.setNativeAd(nativeAd);

        l videoController = nativeAd.l();

        if (videoController.b()) {
            videoStatusView.setText(
                    String.format(Locale.getDefault(), "Video status: Ad contains a %.2f:1 video asset.", videoController.a()));

            // Update the status text after the video ends.
            videoController.c(
                    new l.a() {
                        @Override
                        public void a() {
                            videoStatusView.setText("Video status: Video playback has ended.");
                            super.a();
                        }
                    });
        } else {
            videoStatusView.setText("Video status: Ad does not contain a video asset.");
        }
    }


    public void showInterstitial() {
        if (null == interstitialAd) {
            context.startActivity(new Intent(context, targetActivity));
        }
        else if (interstitialAd.b()) {
            interstitialAd.i();
        } else {
            context.startActivity(new Intent(context, targetActivity));
        }
    }

}
