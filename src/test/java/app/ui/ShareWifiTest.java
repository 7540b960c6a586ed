/*
 * Drives sharing of the connected network through the share button and its dialogs, then reads the
 * WiFi node of the Firebase database to check what was uploaded and the map to check the new
 * marker. Helpers set the connected SSID and scan capabilities, simulate a GPS fix, enter
 * passwords and send disconnect broadcasts. Each test starts from AppTestSupport.start, which
 * clears the static state left by earlier tests.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rancicdevelopment.wifigpsmap.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.AppTestSupport;
import app.config.Config;
import app.wifi.map.WifiScanResult;
import app.wifi.ui.WifiMapFragment;

@RunWith(RobolectricTestRunner.class)
public class ShareWifiTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets up the phone as connected to ssid with the given capabilities before launching, so the
     * share flow treats it as that network; fix decides whether a GPS fix at 45.25,19.84 exists
     * when share is tapped.
     */
    Dialog tapShare(String ssid, String caps, boolean fix) {
        // Points the app's storage at this test's temporary folder, where wifimap.txt is read
        // from.
        System.setProperty("stubs.storage.dir", tmp.getRoot().getPath());
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        shadowOf(wm).setScanResults(List.of(scan(ssid, caps)));
        Activity act = AppTestSupport.start(true);
        if (fix) fix(45.25, 19.84);
        act.findViewById(R.id.button_share).performClick();
        AppTestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    public static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Feeds the location to the GPS provider as if the device had reported it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    public static ScanResult scan(String ssid, String caps) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = caps;
        return r;
    }

    static Dialog click(Dialog d, int id) {
        d.findViewById(id).performClick();
        AppTestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    Dialog enterPassword(Dialog d, String password) {
        ((EditText) d.findViewById(R.id.password_edittext)).setText(password);
        return click(d, R.id.share_new_password);
    }

    /**
     * Reads the node once the looper has delivered the value; null means nothing is stored under
     * that SSID.
     */
    static Object stored(String ssid) {
        Object[] got = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("WiFi").child(ssid).addValueEventListener(new ValueEventListener() {
            public void onCancelled(DatabaseError e) {}
            public void onDataChange(DataSnapshot s) { got[0] = s.getValue(Object.class); }
        });
        AppTestSupport.idle();
        return got[0];
    }

    void disconnect() {
        // Broadcasts that WiFi dropped; the tests below send it while a password check is running.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED)));
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static String error(Dialog d) {
        return String.valueOf(((TextInputLayout) d.findViewById(R.id.tilEmail)).getError());
    }

    static Marker marker() {
        // Only the shared spot sits at latitude 45.25, so exactly one marker must match and the
        // Kiosk spot at 45.3 is not picked.
        Marker[] shared = WifiMapFragment.map.markers.stream().filter(m -> m.position.latitude == 45.25).toArray(Marker[]::new);
        assertEquals(1, shared.length);
        return shared[0];
    }

    @Test
    public void sharesSecuredWifi() throws Exception {
        FirebaseDatabase.getInstance().getReference().child("WiFi").setValue(null); // one database for the whole run: drop other tests' spots
        // One file spot, Kiosk at 45.3,19.84, is present so the test can check that the shared
        // spot is added after it.
        Files.writeString(new File(tmp.getRoot(), "wifimap.txt").toPath(), "Kiosk\nkiosk1234\n45.3,19.84");
        Dialog d = tapShare("LockedNet", "[WPA2-PSK-CCMP][ESS]", true);
        // "short" has 5 characters, under the 8 a password needs, so the dialog shows the error
        // and stays open.
        enterPassword(d, "short");
        assertEquals("NOTE: Invalid Password !!!", error(d));
        Dialog progress = click(enterPassword(d, "goodpass1"), R.id.confirm);
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.downloadingStatus));
        // One second short of the timeout nothing is uploaded yet; only when the full
        // Config.timeoutMillis has passed without a disconnect is the password taken as working
        // and stored.
        ShadowLooper.idleMainLooper(Config.timeoutMillis - 1000, TimeUnit.MILLISECONDS);
        assertNull(stored("LockedNet"));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("{password=goodpass1, latlng=45.25,19.84}", String.valueOf(stored("LockedNet")));
        assertFalse(progress.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.done_button_id));
        // The shared spot is appended after the spots read from the file.
        assertEquals(List.of("Kiosk", "LockedNet"), WifiMapFragment.wifiSpots.stream().map(WifiScanResult::getSsid).toList());
        Marker m = marker();
        // A password other than Unlocked draws the locked icon.
        assertSame(WifiMapFragment.lockedMarkerIcon, m.icon);
        WifiMapFragment.map.clickMarker(m);
        AppTestSupport.idle();
        assertEquals("LockedNet", text(ShadowDialog.getLatestDialog(), R.id.wifiName));
        assertEquals("goodpass1", text(ShadowDialog.getLatestDialog(), R.id.password_id));
    }

    @Test
    public void cancelledCheckUploadsNothingAndARetryCountsEachDisconnectOnce() {
        Dialog d = tapShare("RetryNet", "[WPA2-PSK-CCMP]", true);
        // Cancelling the progress dialog ends the first check, so even after a full timeout
        // nothing is stored.
        click(enterPassword(d, "goodpass1"), R.id.confirm).cancel();
        ShadowLooper.idleMainLooper(Config.timeoutMillis, TimeUnit.MILLISECONDS);
        assertNull(stored("RetryNet"));
        // Reaches the running activity through the context the connector keeps, to tap share a
        // second time.
        Activity act = (Activity) WifiConnector.appContext;
        act.findViewById(R.id.button_share).performClick();
        AppTestSupport.idle();
        click(enterPassword(ShadowDialog.getLatestDialog(), "goodpass1"), R.id.confirm);
        // One disconnect during the retry still ends in an upload, while two (as in
        // wrongPasswordAsksAgain) reject the password, so the cancelled first check must add no
        // count of its own.
        disconnect();
        ShadowLooper.idleMainLooper(Config.timeoutMillis, TimeUnit.MILLISECONDS);
        assertEquals("{password=goodpass1, latlng=45.25,19.84}", String.valueOf(stored("RetryNet")));
    }

    @Test
    public void wrongPasswordAsksAgain() {
        Dialog d = tapShare("WrongNet", "[WPA2-PSK-CCMP]", true);
        click(enterPassword(d, "wrongpass1"), R.id.confirm);
        // Two disconnects within the timeout mark the password as wrong.
        for (int i = 0; i < 2; i++)
            disconnect();
        ShadowLooper.idleMainLooper(Config.timeoutMillis, TimeUnit.MILLISECONDS);
        Dialog again = ShadowDialog.getLatestDialog();
        // The password dialog comes back for the same SSID with the typed password kept and the
        // error shown.
        assertEquals("WrongNet", text(again, R.id.my_ssidId));
        assertEquals("wrongpass1", text(again, R.id.password_edittext));
        assertEquals("NOTE: Invalid Password !!!", error(again));
        assertNull(stored("WrongNet"));
    }

    @Test
    public void sharesOpenWifi() {
        Dialog d = tapShare("OpenNet", "[ESS]", true);
        assertEquals("OpenNet", text(d, R.id.my_ssidId));
        // An open network needs no password entry: the first dialog's button uploads right away,
        // with a single space as the password.
        click(d, R.id.share_new_password);
        assertEquals("{password= , latlng=45.25,19.84}", String.valueOf(stored("OpenNet")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.done_button_id));
        Marker m = marker();
        // The blank password is shown as an open spot with the free icon.
        assertSame(WifiMapFragment.freeMarkerIcon, m.icon);
        WifiMapFragment.map.clickMarker(m);
        AppTestSupport.idle();
        assertEquals("Unlocked WiFi", text(ShadowDialog.getLatestDialog(), R.id.password_id));
    }

    @Test
    public void openWifiWithoutFixAsksToRetry() {
        // Without a fix the share is refused with a toast, and nothing is written.
        click(tapShare("NoFixNet", "[ESS]", false), R.id.share_new_password);
        assertEquals("Current gps loaction lost... try again",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ct_message_id)).getText().toString());
        assertNull(stored("NoFixNet"));
    }

    @Test
    public void passwordValidity() {
        EditText e = new EditText(app);
        for (String bad : new String[]{"1234567", "http://abcdefgh", "xhttps://abcd"}) {
            e.setText(bad);
            assertTrue(bad, DialogUtils.isPasswordInvalid(e));
        }
        // Eight characters is the shortest password accepted.
        e.setText("12345678");
        assertFalse(DialogUtils.isPasswordInvalid(e));
    }

    @Test
    public void secureNetworkFlags() {
        WifiHelper h = new WifiHelper(app);
        // Any of these capability flags marks a network as secure; [ESS] alone does not.
        for (String c : new String[]{"[WEP]", "[TKIP]", "[PSK]", "[EAP]", "[CCMP]", "[WPA]"})
            assertTrue(c, h.isSecureNetwork(scan("x", c)));
        assertFalse(h.isSecureNetwork(scan("x", "[ESS]")));
    }
}
