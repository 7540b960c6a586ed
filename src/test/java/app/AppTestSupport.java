/*
 * Prepares each Robolectric test: reset clears the static map, spot and connection state that
 * survives between tests, and start grants location, sets the GPS provider and builds the main
 * activity through its full lifecycle. showPage and idle flush the main looper, so posted work has
 * run before the test looks.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.rancicdevelopment.wifigpsmap.R;

import java.lang.reflect.Field;

import app.ui.WifiConnector;
import app.wifi.ui.MainActivity;
import app.wifi.ui.WifiMapFragment;

/** Starts the app as a user would, with the static state of an earlier test cleared. */
public final class AppTestSupport {

    /**
     * Page indexes in the order MainActivity adds its tabs.
     */
    public static final int MAP = 0, NEARBY = 1, WIFI_LIST = 2, SETTINGS = 3;
    public static ActivityController<MainActivity> controller;

    /** Grants location, switches GPS on or off and launches the start activity. */
    public static MainActivity start(boolean gpsOn) {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so onCreate sets up the pages at once instead of
        // asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the activity posted to the main looper while starting.
        idle();
        return controller.get();
    }

    public static void showPage(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void reset() {
        WifiMapFragment.clusterManager = null;
        WifiMapFragment.map = null;
        WifiMapFragment.radiusCircle = null;
        WifiMapFragment.wifiSpots.clear();
        WifiMapFragment.nearbySpots.clear();
        WifiMapFragment.coordinateParsers.clear();
        WifiMapFragment.lastLatitude = 0;
        WifiMapFragment.lastLongitude = 0;
        WifiConnector.connectionFailed = false;
        WifiConnector.reconnectCounter = 0;
        try {
            // The field is private, so it is reached by reflection and set to null on the class; a
            // missing class or field fails the test.
            Field apiClient = Class.forName("app.ui.LocationHelper").getDeclaredField("apiClient");
            apiClient.setAccessible(true);
            apiClient.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
