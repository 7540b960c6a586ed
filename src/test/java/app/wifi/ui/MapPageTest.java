/*
 * Checks the map page end to end: spot records written to wifimap.txt in a temporary storage
 * folder and spots uploaded through FirebaseSync appear as markers, tapping one opens its dialog,
 * and the connection label, the nearby circle, the map style and clustering follow device state
 * and camera moves. Each test launches through AppTestSupport.start and reads static
 * WifiMapFragment fields; the storage property is set before and cleared after each test.
 */
package app.wifi.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rancicdevelopment.wifigpsmap.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.AppTestSupport;
import app.config.Config;
import app.ui.AppPrefs;
import app.ui.FirebaseSync;
import app.wifi.map.WifiScanResult;

@RunWith(RobolectricTestRunner.class)
public class MapPageTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void useStorage() {
        // Set before every test, so the app looks for wifimap.txt in this test's own folder.
        System.setProperty("stubs.storage.dir", storage.getRoot().getPath());
    }

    @After
    public void restoreStorage() {
        System.clearProperty("stubs.storage.dir");
    }

    @Test
    public void startShowsSpotsFromFileAndDatabase() throws Exception {
        storeSpots("Cafe\nUnlocked\n44.1,20.1", "Home\nsecret12\n44.2,20.2");
        // Uploaded before start, so the spot must come from the database while the map loads.
        FirebaseSync.uploadWifi(app, "My.Net/1", "pw123456", "44.3,20.3");
        AppTestSupport.start(true);
        assertSame(WifiMapFragment.freeMarkerIcon, onlyMarker("Cafe").icon);
        assertSame(WifiMapFragment.lockedMarkerIcon, onlyMarker("Home").icon);
        assertSame(WifiMapFragment.lockedMarkerIcon, onlyMarker("My.Net/1").icon);
        assertEquals("pw123456", spot("My.Net/1").getPassword());
        // The SSID holds '.' and '/', which Firebase keys cannot contain, so the record must sit
        // under the rewritten key and not under the raw name.
        assertTrue(databaseKeys().contains("MyuNsUpPoRteDdOTpointNetuNsUpPoRteDsLaSh1"));
    }

    @Test
    public void missingSpotsFileShowsDownloadError() {
        AppTestSupport.start(true);
        // With no file written, loading fails with a download error toast and leaves no spots.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("download error: "));
        assertTrue(WifiMapFragment.wifiSpots.isEmpty());
    }

    @Test
    public void tappingSpotOpensDialogToCopyAndSharePassword() throws Exception {
        storeSpots("Tap\ntapPass1\n43.1,21.1", "FreeTap\nUnlocked\n43.2,21.2");
        MainActivity a = AppTestSupport.start(true);
        Dialog d = tap("Tap");
        assertEquals("Tap", text(d, R.id.wifiName));
        assertEquals("tapPass1", text(d, R.id.password_id));
        d.findViewById(R.id.copy_password_btn).performClick();
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // Copy puts the password on the clipboard as its first item.
        assertEquals("tapPass1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap("Tap").findViewById(R.id.sharePassword).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button starts a chooser wrapping a send intent whose text is the password.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("tapPass1", send.getStringExtra(Intent.EXTRA_TEXT));
        d = tap("FreeTap");
        assertEquals("Unlocked WiFi", text(d, R.id.password_id));
        // An open spot shows Unlocked WiFi and hides the copy button.
        assertEquals(View.GONE, d.findViewById(R.id.copy_password_btn).getVisibility());
    }

    @Test
    public void connectionLabelFollowsWifiState() {
        MainActivity a = AppTestSupport.start(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        sendNetworkState(a, NetworkInfo.State.CONNECTED);
        // The label quotes the SSID on a new line after Connected to.
        assertEquals("Connected to:\n\"Home\"", text(a, R.id.ssidId));
        sendNetworkState(a, NetworkInfo.State.DISCONNECTED);
        assertEquals("Please Enable WiFi", text(a, R.id.ssidId));
    }

    @Test
    public void labelAsksForGpsWhenGpsOffOrSsidUnknown() {
        MainActivity a = AppTestSupport.start(false);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Cafe");
        shadowOf(wifi).setConnectionInfo(info);
        sendNetworkState(a, NetworkInfo.State.CONNECTED);
        // With GPS off the label asks for GPS even while WiFi is connected.
        assertEquals("Please Enable GPS", text(a, R.id.ssidId));
        // Turning the provider on brings back the connected label without another network
        // broadcast.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppTestSupport.idle();
        assertEquals("Connected to:\n\"Cafe\"", text(a, R.id.ssidId));
        // A connection info with no SSID set brings back the GPS prompt.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance());
        sendNetworkState(a, NetworkInfo.State.CONNECTED);
        assertEquals("Please Enable GPS", text(a, R.id.ssidId));
    }

    @Test
    public void nearbySpotsAreThoseInsideTheCircleAroundTheFix() throws Exception {
        // With one degree of latitude about 111 km, Near is about 200 m north of the fix and Far
        // about 300 m, so the test expects the Config.pointLimit radius to fall between them.
        storeSpots("Near\npw\n42.0018,22.0", "Far\npw\n42.0027,22.0");
        MainActivity a = AppTestSupport.start(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(42);
        fix.setLongitude(22);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The camera is moved onto the fix as well before the nearby page is opened.
        WifiMapFragment.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(42, 22)));
        AppTestSupport.idle();
        AppTestSupport.showPage(a, AppTestSupport.NEARBY);
        // Only spots inside the circle of radius Config.pointLimit around the fix count as nearby,
        // and exactly one circle is drawn.
        assertEquals(1, WifiMapFragment.nearbySpots.size());
        assertEquals("Near", WifiMapFragment.nearbySpots.get(0).getSsid());
        assertEquals(1, WifiMapFragment.map.circles.size());
        Circle circle = WifiMapFragment.map.circles.get(0);
        assertEquals(42, circle.center.latitude, 0);
        assertEquals(22, circle.center.longitude, 0);
        assertEquals(Config.pointLimit, circle.radius, 0);
    }

    @Test
    public void storedMapStyleAppliesWhenMapShowsAgain() {
        MainActivity a = AppTestSupport.start(true);
        AppPrefs prefs = new AppPrefs(a);
        prefs.setMapType(a.getString(R.string.sp_map_style_satelite));
        // The style is read when the map page is shown again, so leaving and coming back applies
        // it.
        showMapAgain(a);
        // 2 is GoogleMap.MAP_TYPE_SATELLITE.
        assertEquals(2, WifiMapFragment.map.getMapType());
        prefs.setMapType("PURPLE");
        showMapAgain(a);
        // The name PURPLE is expected to give map type 3.
        assertEquals(3, WifiMapFragment.map.getMapType());
        // GPS is on here, so no request to switch on location was started.
        assertNull(shadowOf(a).getLastIntentSenderRequest());
    }

    @Test
    public void mapAsksToSwitchOnLocationWhenGpsIsOff() {
        MainActivity a = AppTestSupport.start(false);
        // With GPS off the map starts an intent-sender request to enable location, expected with
        // request code 199.
        assertEquals(199, shadowOf(a).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void closeSpotsGroupWhenZoomedOutAndSplitWhenZoomedIn() throws Exception {
        // Three spots about 300 m apart: C2 lies 0.003 degrees of latitude south of C1, and C3
        // lies 0.003 degrees of longitude east.
        storeSpots("C1\npw\n-33.9,151.2", "C2\npw\n-33.903,151.2", "C3\npw\n-33.9,151.203");
        AppTestSupport.start(true);
        // At the default zoom the three form one cluster marker titled with its count; at maximum
        // zoom each gets its own marker.
        List<Marker> out = markersAfterZoom(Config.defaultZoom);
        assertEquals(1, out.size());
        assertEquals("3", out.get(0).title);
        assertEquals(3, markersAfterZoom(Config.maxZoom).size());
    }

    @Test
    public void recordsAreCleanedBeforeShowing() throws Exception {
        // Four records, each with ssid, password and lat,lng on separate lines: one without
        // coordinates, one with leading spaces, one with a non-numeric latitude and one with a
        // blank password.
        storeSpots("NoCoords\npw", "   Spaced\npw\n41.1,23.1", "BadNum\npw\nx,23.2", "Open\n \n41.3,23.3");
        FirebaseSync.uploadWifi(app, "T1Stamp:::CurrentTimeMillis():::123", "pw", "41.4,23.4");
        AppTestSupport.start(true);
        List<String> names = new ArrayList<>();
        for (WifiScanResult s : WifiMapFragment.wifiSpots)
            names.add(s.getSsid());
        // Records without usable coordinates are dropped, names are trimmed, and the database name
        // is cut back to T1Stamp.
        assertTrue(names.containsAll(List.of("Spaced", "Open", "T1Stamp")));
        assertFalse(names.contains("NoCoords") || names.contains("BadNum"));
        // A blank password is shown as an open spot.
        assertSame(WifiMapFragment.freeMarkerIcon, onlyMarker("Open").icon);
    }

    private void storeSpots(String... records) throws Exception {
        // Records are joined with Config.delimiter followed by a comma.
        Files.writeString(new File(storage.getRoot(), "wifimap.txt").toPath(), String.join(Config.delimiter + ",", records));
    }

    private static WifiScanResult spot(String ssid) {
        for (WifiScanResult s : WifiMapFragment.wifiSpots)
            if (s.getSsid().equals(ssid))
                return s;
        throw new AssertionError("no spot " + ssid);
    }

    private static Marker onlyMarker(String ssid) {
        // Matches markers by exact coordinates, so two spots at one position, or a cluster drawn
        // in place of the spot, fail the single-marker check.
        LatLng at = spot(ssid).getPosition();
        List<Marker> found = new ArrayList<>();
        for (Marker m : WifiMapFragment.map.markers)
            if (m.position.latitude == at.latitude && m.position.longitude == at.longitude)
                found.add(m);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static Dialog tap(String ssid) {
        WifiMapFragment.map.clickMarker(onlyMarker(ssid));
        AppTestSupport.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Object screen, int id) {
        View v = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((MainActivity) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private void sendNetworkState(MainActivity a, NetworkInfo.State state) {
        // The detailed state is taken by the same name, so only states that exist in both enums
        // can be passed.
        NetworkInfo.DetailedState detailed = NetworkInfo.DetailedState.valueOf(state.name());
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(detailed, 1, 0, true, state));
        a.sendBroadcast(intent);
        AppTestSupport.idle();
    }

    private static void showMapAgain(MainActivity a) {
        AppTestSupport.showPage(a, AppTestSupport.NEARBY);
        AppTestSupport.showPage(a, AppTestSupport.MAP);
    }

    private static List<Marker> markersAfterZoom(float zoom) {
        WifiMapFragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-33.9, 151.2), zoom));
        List<Marker> near = new ArrayList<>();
        for (Marker m : WifiMapFragment.map.markers)
            if (Math.abs(m.position.latitude + 33.9) < 0.01 && Math.abs(m.position.longitude - 151.2) < 0.01)
                near.add(m);
        return near;
    }

    private static List<String> databaseKeys() {
        List<String> keys = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("WiFi").addValueEventListener(new ValueEventListener() {
            public void onCancelled(DatabaseError error) {
            }

            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren())
                    keys.add(child.getKey());
                // The listener removes itself after the first snapshot, so later changes don't add
                // the keys again.
                FirebaseDatabase.getInstance().getReference().child("WiFi").removeEventListener(this);
            }
        });
        AppTestSupport.idle();
        return keys;
    }
}
