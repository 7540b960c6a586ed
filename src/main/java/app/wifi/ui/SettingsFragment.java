/*
 * Runs the settings tab: a radio group that picks the map style kept in AppPrefs, plus buttons
 * that open the store page, a share chooser, a store search for more apps and the privacy policy.
 * Two of the four styles stay locked until a rewarded video completes, and tapping one opens a
 * dialog that offers the ad instead of saving the choice. The fragment is its own ad listener, so
 * the dialog, the ad callbacks and visibility changes all meet in updateMapStyleChoices, which
 * re-reads prefs. onCreateView must run first because it sets activity, prefs, the buttons and the
 * ad that the other methods use.
 */
package app.wifi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.AppPrefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.rancicdevelopment.wifigpsmap.R;

/**
 * Settings tab. The map-style radio buttons are re-synced from prefs through
 * updateMapStyleChoices() whenever the tab becomes visible, the ad dialog closes, or the ad fails to
 * load, K0 or P0 is called, or the video is completed.
 */
public class SettingsFragment extends Fragment implements RewardedVideoAdListener {

    /**
     * Host activity, set in onCreateView; it is the context for prefs, the ad instance, resources
     * and the started intents, so none of these work before the view exists.
     */
    Activity activity;
    View rootView;
    /**
     * Built in onCreateView; holds the stored map style and the toast helper used across the
     * class.
     */
    AppPrefs prefs;
    RadioGroup mapStyleGroup;
    Button rateButton, shareButton, policyButton, getMoreAppsButton;
    RadioButton normalMapButton, terrainMapButton, hybridMapButton, satelliteMapButton;
    /**
     * Created and loaded by loadRewardedAd in onCreateView, so it is set before the dialog's watch
     * button can be tapped.
     */
    RewardedVideoAd rewardedAd;
    // Which locked style the user asked for before watching the ad
    boolean satelliteRewarded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, while prefs and the radio buttons are still
        // unset, so the re-sync is skipped and waits for the next time the tab becomes visible.
        if (isVisibleToUser && getView() != null) {
            Log.d("MyFragment", "Fragment is visible.");
            AppPrefs.isAdShowing(getActivity()).booleanValue();
            updateMapStyleChoices();
        } else {
            Log.d("MyFragment", "Fragment is not visible.");
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        // The error code is ignored; the tapped locked button goes back to the stored style
        // because no ad can be shown.
        updateMapStyleChoices();
    }

    public void openPrivacyPolicy() {
        try {
            // ACTION_VIEW on a web URI goes to whatever app handles links; with none installed,
            // startActivity throws ActivityNotFoundException, which becomes a toast below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/wifi-password-map.html")));
        } catch (ActivityNotFoundException e) {
            prefs.showToast("Install some browser please.");
            e.printStackTrace();
        }
    }

    /**
     * The locked button the user tapped is already checked in the group but was never saved to
     * prefs. Every way out of this dialog (cancel, close, or isLoaded() returning false) calls
     * updateMapStyleChoices() so the checked button goes back to the stored style.
     */
    public void showWatchAdDialog() {
        // In this class it is only called from the radio group listener, after a locked style was
        // tapped while the reward flag was unset.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the dialog hosts it; watch and close are looked up in
        // this layout, not in the fragment's view.
        View customTitleView = inflater.inflate(R.layout.watch_ad, null);
        // Set the dialog builder view
        builder.setView(customTitleView);

        Button watch = customTitleView.findViewById(R.id.watch);
        ImageView close = customTitleView.findViewById(R.id.close);
        Dialog watchAdDialog = builder.create();
        // Cancel covers back-press or a tap outside; dismiss() does not reach this listener, which
        // is why the close and no-ad paths re-sync themselves.
        watchAdDialog.setOnCancelListener(dialogInterface -> {
            updateMapStyleChoices();

        });
        watch.setOnClickListener(v -> {
            // When the ad is shown, nothing re-syncs here; the locked button stays checked until
            // an ad callback either stores the style or restores the old one.
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
            } else {
                prefs.showToast("The Ad is not available at the moment. Try again later.");
                updateMapStyleChoices();
            }
            watchAdDialog.dismiss();
        });
        close.setOnClickListener(v -> {
            watchAdDialog.dismiss();
            updateMapStyleChoices();
        });
        watchAdDialog.show();
    }

    /**
     * Matches the stored style string against the four style resource strings, checks that button,
     * then sets the locked-style labels from the reward flag. Example: a value equal to
     * sp_map_style_terrain checks terrainMapButton, and a value matching none of the four checks
     * normalMapButton. A null style returns before anything, leaving the current check and labels
     * unchanged.
     */
    public void updateMapStyleChoices() {
        if (prefs.getMapType() == null) {
            return;
        }
        RadioButton styleButton = null;
        if (prefs.getMapType().equals(requireContext().getResources().getString(R.string.sp_map_style_normal))) {
            styleButton = normalMapButton;
        } else if (prefs.getMapType().equals(requireContext().getResources().getString(R.string.sp_map_style_terrain))) {
            styleButton = terrainMapButton;
        } else if (prefs.getMapType().equals(requireContext().getResources().getString(R.string.sp_map_style_hybrid))) {
            styleButton = hybridMapButton;
        } else if (prefs.getMapType().equals(requireContext().getResources().getString(R.string.sp_map_style_satelite))) {
            styleButton = satelliteMapButton;
        } else {
            styleButton = normalMapButton;
        }
        // setChecked fires the group's listener when the checked id changes, so rolling back from
        // a locked tap to, say, terrain writes terrain to prefs again.
        styleButton.setChecked(true);
        // Labels are rewritten on every call, so they switch to the plain names as soon as the
        // reward flag is stored.
        if (AppPrefs.isRewardedAdWatched(getActivity())) {
            hybridMapButton.setText("HYBRID");
            satelliteMapButton.setText("SATELLITE");
        } else {
            hybridMapButton.setText("HYBRID (Watch an Ad to unlock)");
            satelliteMapButton.setText("SATELLITE (Watch an Ad to unlock)");
        }
    }

    public void loadRewardedAd() {
        // This fragment is set as the listener, so load failures, completion and the other ad
        // events all arrive here; the ad unit id comes from resources.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd(getString(R.string.rewarded_video_ads_id), new AdRequest.Builder().build());
    }

    @Override
    public void K0() {
        updateMapStyleChoices();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        activity = getActivity();
        // AppPrefs takes a FragmentActivity, so this cast assumes the host is one.
        prefs = new AppPrefs((FragmentActivity) activity);

        mapStyleGroup = view.findViewById(R.id.radioGroup_map_style);

        rateButton = view.findViewById(R.id.rateButton);
        shareButton = view.findViewById(R.id.shareButton);
        policyButton = view.findViewById(R.id.policy);
        normalMapButton = view.findViewById(R.id.normal_map);
        terrainMapButton = view.findViewById(R.id.terrain_map);
        hybridMapButton = view.findViewById(R.id.hybrid_map);
        satelliteMapButton = view.findViewById(R.id.satelite_map);
        getMoreAppsButton = view.findViewById(R.id.getMoreAppsButton);
        // Runs for user taps and also for the programmatic setChecked in updateMapStyleChoices;
        // free styles are saved at once.
        mapStyleGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                    if (checkedId == R.id.normal_map) {
                        prefs.setMapType(requireContext().getResources().getString(R.string.sp_map_style_normal));

                    } else if (checkedId == R.id.terrain_map) {
                        prefs.setMapType(requireContext().getResources().getString(R.string.sp_map_style_terrain));

                    } else if (checkedId == R.id.hybrid_map) {
                        // Locked styles are not written to prefs here. The return keeps the
                        // previous value until onRewardedVideoCompleted() stores the requested one.
                        if (!AppPrefs.isRewardedAdWatched(activity)) {
                            // false marks hybrid as the style to store once the video completes;
                            // the satellite branch below sets true.
                            satelliteRewarded = false;
                            showWatchAdDialog();
                            return;
                        }
                        prefs.setMapType(getActivity().getResources().getString(R.string.sp_map_style_hybrid));


                    } else if (checkedId == R.id.satelite_map) {
                        if (!AppPrefs.isRewardedAdWatched(activity)) {
                            satelliteRewarded = true;
                            showWatchAdDialog();
                            return;
                        }
                        prefs.setMapType(requireContext().getResources().getString(R.string.sp_map_style_satelite));

                    }

                }
        );

        rateButton.setOnClickListener(view1 -> rateApp());

        shareButton.setOnClickListener(view1 -> shareApp());

        getMoreAppsButton.setOnClickListener(view1 -> openMoreApps());
        policyButton.setOnClickListener(view1 -> openPrivacyPolicy());
        // Loading starts with each view creation, so the ad may not be ready by the first locked
        // tap; the dialog checks isLoaded() for that case.
        loadRewardedAd();
        rootView = view;
        return view;
    }


    /**
     * Left empty; this callback changes neither prefs nor the radio buttons.
     */
    @Override
    public void P() {

    }

    @Override
    public void P0() {
        updateMapStyleChoices();
    }

    /**
     * The reward item is ignored; the unlock is granted in onRewardedVideoCompleted instead.
     */
    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void Q0() {
    }

    // Reward granted: unlock the premium map styles and apply the chosen one
    @Override
    public void onRewardedVideoCompleted() {
        // The flag is stored before the style and the re-sync, so updateMapStyleChoices shows the
        // unlocked labels, and if its setChecked reaches the listener, the locked branch saves the
        // style instead of reopening the dialog.
        AppPrefs.setRewardedAdWatched(activity, true);
        // Uses the last locked tap: a satellite tap set satelliteRewarded to true, so satellite is
        // stored; a hybrid tap left it false, so hybrid is stored.
        if (satelliteRewarded) {
            prefs.setMapType(activity.getResources().getString(R.string.sp_map_style_satelite));
        } else prefs.setMapType(activity.getResources().getString(R.string.sp_map_style_hybrid));
        updateMapStyleChoices();
        prefs.showToast("Congratulations! Now you have unlock hybrid and satellite map.");
    }

    public void rateApp() {
        // The store details address is built by appending this app's package name as the id
        // parameter.
        String url = "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    public void openMoreApps() {
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?q=pub%3Aexampledeveloper&c=apps"));
        startActivity(intent);
    }

    /**
     * A generic method to share the application to others, from
     * the application
     */
    public void shareApp() {
        // Shares the same store details address as rateApp, built from the package name.
        final String appPackageNameToShare = getActivity().getApplicationContext().getPackageName();

        String url = "https://play.google.com/store/apps/details?id=" + appPackageNameToShare;

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "" + url);
        // createChooser lets the user pick the receiving app, with "Share via" as its title.
        startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    public void X0() {

    }
}
