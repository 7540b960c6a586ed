/*
 * Runs the main activity under Robolectric and checks what its pages show and do: the nearby and
 * WiFi lists, the settings links, the rewarded-ad lock on map styles, and the native and
 * interstitial ad handling. Each test first gets a fresh temporary storage folder, optionally
 * seeded with a spot file, and then starts the activity. To read a list page, a test shows the
 * page, sends a scan-results broadcast and idles the looper, so the fragment's receivers and
 * posted work have run before its views are read. The helpers then pull out texts, the latest
 * toast, started intents and list entries.
 */
package app.wifi.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.maps.model.Marker;
import com.rancicdevelopment.wifigpsmap.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.AppTestSupport;
import app.config.Config;
import app.ui.AppPrefs;
import app.ui.NativeAdController;
import app.ui.ShareWifiTest;
import app.wifi.model.WifiNetwork;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();
    MainActivity a;

    void start(String... spots) throws Exception {
        // Set before the activity starts, so start-up sees this test's folder; the rule gives
        // every test a new empty root.
        System.setProperty("stubs.storage.dir", tmp.getRoot().getPath());
        if (spots.length > 0)
            Files.writeString(new File(tmp.getRoot(), "wifimap.txt").toPath(), String.join(Config.delimiter + ",", spots));
        a = AppTestSupport.start(true);
    }

    View page(Class<?> type, int page) {
        // The broadcast comes after the page is shown, so any receiver the page registers on
        // showing gets it; idle then runs the work it posted.
        AppTestSupport.showPage(a, page);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppTestSupport.idle();
        return frag(type).getView();
    }

    Fragment frag(Class<?> type) {
        // Returns the first attached fragment of the given type and fails the test with that type
        // when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f;
        throw new AssertionError(type);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Reads the message from the toast's custom view; this needs a toast to have been shown,
        // or getLatestToast gives null.
        return text(ShadowToast.getLatestToast().getView(), R.id.ct_message_id);
    }

    String started() {
        // Each call takes the next start off Robolectric's queue, so successive calls match
        // successive clicks.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    static String name(ListView list, int i) {
        return ((WifiNetwork) list.getAdapter().getItem(i)).getName();
    }

    @Test
    public void nearbyListsSpotsNearestFirst() throws Exception {
        // With the fix at 10.0,20.0, NearNear is about 56 m north (0.0005°), NearFar about 167 m
        // and NearOut about 1.1 km, so the list keeps only the first two and sorts them by
        // distance.
        start("NearFar\npass1234\n10.0015,20.0", "NearNear\npass1234\n10.0005,20.0", "NearOut\npass1234\n10.01,20.0");
        ShareWifiTest.fix(10.0, 20.0);
        View v = page(WifiScanFragment.class, AppTestSupport.NEARBY);
        ListView list = v.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("NearNear", name(list, 0));
        assertEquals("NearFar", name(list, 1));
        // The hint stays hidden while the list has entries.
        assertEquals(View.GONE, v.findViewById(R.id.centerText).getVisibility());
        // A secured spot's row shows Show as its only button, so a tap reaches it.
        View row = list.getAdapter().getView(0, null, list);
        // The add-password, add-free and copy buttons are hidden, but the row still exists, so
        // Show is the only visible target a tap can hit.
        for (int id : new int[] {R.id.addPassButtonONaRRAY, R.id.addFreeButtonONaRRAY, R.id.copyPasswordId})
            assertEquals(View.INVISIBLE, row.findViewById(id).getVisibility());
        // Tapping Show puts the stored password into the row's text field and only then reveals
        // the copy button.
        row.findViewById(R.id.showPassButtonONaRRAY).performClick();
        assertEquals("pass1234", text(row, R.id.txtPrice));
        assertEquals(View.VISIBLE, row.findViewById(R.id.copyPasswordId).getVisibility());
    }

    @Test
    public void emptyNearbyListHintsOnlyWithoutFix() throws Exception {
        start();
        View v = page(WifiScanFragment.class, AppTestSupport.NEARBY);
        assertEquals(0, ((ListView) v.findViewById(R.id.listView)).getAdapter().getCount());
        // With no spots and no location fix, the empty list shows the hint.
        assertEquals(View.VISIBLE, v.findViewById(R.id.centerText).getVisibility());
        ShareWifiTest.fix(10.0, 20.0);
        // Leaving for the map lets the nearby page be shown again, so it redraws with the fix now
        // present.
        AppTestSupport.showPage(a, AppTestSupport.MAP);
        v = page(WifiScanFragment.class, AppTestSupport.NEARBY);
        assertEquals(0, ((ListView) v.findViewById(R.id.listView)).getAdapter().getCount());
        // Once a fix exists the hint stays hidden, even though the list is still empty.
        assertEquals(View.GONE, v.findViewById(R.id.centerText).getVisibility());
    }

    @Test
    public void closingReleasesTheReceivers() throws Exception {
        start();
        AppTestSupport.showPage(a, AppTestSupport.NEARBY);
        AppTestSupport.showPage(a, AppTestSupport.WIFI_LIST);
        // The three page changes leave two scans waiting and the map's receivers registered when
        // the teardown begins.
        AppTestSupport.showPage(a, AppTestSupport.MAP); // two scans pending, the map's receivers on
        AppTestSupport.controller.pause().stop().destroy();
        // Only receivers whose class name starts with "app." count, so framework and library
        // receivers don't fail the check.
        assertEquals(List.of(), shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> w.broadcastReceiver.getClass().getName()).filter(n -> n.startsWith("app.")).toList());
    }

    @Test
    public void wifiListOffersPasswordOnlyForSecured() throws Exception {
        // The scan results are set before start, so the first scan already returns one open
        // network and one WPA2 network.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(
                ShareWifiTest.scan("ListOpen", "[ESS]"), ShareWifiTest.scan("ListLocked", "[WPA2-PSK-CCMP][ESS]")));
        start();
        AppTestSupport.showPage(a, AppTestSupport.NEARBY);
        ListView list = page(WifiListFragment.class, AppTestSupport.WIFI_LIST).findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // The secured network sorts ahead of the open one.
        assertEquals("ListLocked", name(list, 0));
        View locked = list.getAdapter().getView(0, null, list), open = list.getAdapter().getView(1, null, list);
        // Only secured networks get the add-password button.
        assertEquals(View.INVISIBLE, open.findViewById(R.id.addPassButtonONaRRAY).getVisibility());
        View add = locked.findViewById(R.id.addPassButtonONaRRAY);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The add dialog opens with the tapped network's SSID filled in.
        assertEquals("ListLocked", text(d.findViewById(android.R.id.content), R.id.my_ssidId));
    }

    @Test
    public void lockedMapStyleNeedsRewardedAd() throws Exception {
        start();
        AppTestSupport.showPage(a, AppTestSupport.SETTINGS);
        SettingsFragment s = (SettingsFragment) frag(SettingsFragment.class);
        View v = s.getView();
        RadioButton hybrid = v.findViewById(R.id.hybrid_map);
        // With the rewarded ad not loaded, choosing hybrid and tapping watch shows a toast, leaves
        // normal checked and keeps the unlock suffix on the label.
        hybrid.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch).performClick();
        assertEquals("The Ad is not available at the moment. Try again later.", toast());
        assertTrue(((RadioButton) v.findViewById(R.id.normal_map)).isChecked());
        assertEquals("HYBRID (Watch an Ad to unlock)", hybrid.getText().toString());
        // Marks the stub's rewarded ad as loaded; its show then reports the video completed and
        // closed.
        s.rewardedAd.setLoadedForTest(true);
        hybrid.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.watch).performClick();
        assertTrue(hybrid.isChecked());
        assertEquals("HYBRID", hybrid.getText().toString());
        // The satellite label also loses its suffix, so one watched ad unlocks that style as well.
        assertEquals("SATELLITE", text(v, R.id.satelite_map));
        assertEquals("HYBRID", new AppPrefs(a).getMapType());
        AppTestSupport.showPage(a, AppTestSupport.MAP);
        // 4 is the Google Maps hybrid map type, so the saved preference reaches the map once its
        // page is shown.
        assertEquals(4, WifiMapFragment.map.getMapType());
    }

    @Test
    public void settingsLinksOpenStoreAndPolicy() throws Exception {
        start();
        AppTestSupport.showPage(a, AppTestSupport.SETTINGS);
        View v = frag(SettingsFragment.class).getView();
        String store = "https://play.google.com/store/apps/details?id=com.rancicdevelopment.wifigpsmap";
        v.findViewById(R.id.rateButton).performClick();
        // The rate button and, further down, the share text both use this same store address.
        assertEquals(store, started());
        v.findViewById(R.id.policy).performClick();
        assertEquals("https://privacy-policy.example/wifi-password-map.html", started());
        v.findViewById(R.id.getMoreAppsButton).performClick();
        assertEquals("https://play.google.com/store/search?q=pub%3Aexampledeveloper&c=apps", started());
        v.findViewById(R.id.shareButton).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void spotDialogHidesUnfilledAd() throws Exception {
        start("AdSpot\npass1234\n10.0,20.0");
        for (Marker m : WifiMapFragment.map.markers)
            if (m.position.latitude == 10.0) WifiMapFragment.map.clickMarker(m);
        View d = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("AdSpot", text(d, R.id.wifiName));
        // Idling runs the no-fill failure that the stub ad loader posts to the main thread, and
        // that failure hides the ad container.
        AppTestSupport.idle();
        assertEquals(View.GONE, d.findViewById(R.id.adContainer).getVisibility());
    }

    @Test
    public void nativeAdFillsItsViews() throws Exception {
        start();
        View root = LayoutInflater.from(a).inflate(R.layout.show_password_layout_with_ad, null);
        NativeAdController c = new NativeAdController(a, root);
        c.loadNativeAd();
        UnifiedNativeAdView ad = (UnifiedNativeAdView) LayoutInflater.from(a).inflate(R.layout.ad_unified, null);
        // Body, icon and store are null, the rating is 4.5, and the video controller reports no
        // video.
        c.populateAdView(new UnifiedNativeAd("Head", null, "Install", null, "$1", null, 4.5, "Adv", new VideoController(false, 0)), ad);
        assertEquals("Head", text(ad, R.id.ad_headline));
        assertEquals("Install", text(ad, R.id.ad_call_to_action));
        assertEquals("$1", text(ad, R.id.ad_price));
        assertEquals("Adv", text(ad, R.id.ad_advertiser));
        assertEquals(4.5f, ((RatingBar) ad.findViewById(R.id.ad_stars)).getRating(), 0.01f);
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        // A null body or store makes its view invisible, but a null icon makes its view gone.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_store).getVisibility());
        // The video status is written to the root given to the controller, not to the ad view.
        assertEquals("Video status: Ad does not contain a video asset.", text(root, R.id.tv_video_status));
    }

    @Test
    public void interstitialWithoutAdStartsTarget() throws Exception {
        start();
        // No root is passed, since only the interstitial path is used here.
        NativeAdController c = new NativeAdController(a, null);
        c.setInterstitialTarget(MainActivity.class);
        c.showInterstitial();
        // The stub interstitial is never loaded, so showInterstitial starts the target activity
        // directly.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
