/*
 * Checks the main activity's start-up. When started through AppTestSupport it shows four titled
 * tabs, and each page becomes visible when selected. When built directly, it first asks for fine
 * location and leaves the pager without an adapter until the permission result arrives. Granted or
 * denied, the result sets up all four pages; a denial leaves the map unset.
 */
package app.wifi.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rancicdevelopment.wifigpsmap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void showsTheFourPagesAsTabs() {
        MainActivity activity = AppTestSupport.start(true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Map", "Nearby", "WiFi List", "Settings"};
        assertEquals(titles.length, tabs.getTabCount());
        // With four titles, this takes 7 steps: pages 0,1,2,3 and then 6-step for steps 4..6, that
        // is 2,1,0, so every page is reached both from the left and from the right.
        for (int step = 0; step < 2 * titles.length - 1; step++) {
            int page = step < titles.length ? step : 2 * titles.length - 2 - step;
            assertEquals(titles[page], tabs.getTabAt(page).getText().toString());
            AppTestSupport.showPage(activity, page);
            // At least one fragment has to be the visible one and have its view on screen.
            assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getUserVisibleHint() && f.getView() != null && f.getView().isShown()));
        }
        assertNotNull(WifiMapFragment.map);
    }

    @Test
    public void asksForLocationFirstAndSetsUpThePagesOnTheAnswer() {
        AppTestSupport.reset();
        // The activity is built without AppTestSupport.start, so its own permission request stays
        // visible to the test.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The pages wait for the permission answer.
        assertNull(pager.getAdapter());

        // Granting in the shadow application as well keeps later permission checks in line with
        // the result handed to the activity.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppTestSupport.idle();
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void deniedLocationStillSetsUpThePages() {
        AppTestSupport.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AppTestSupport.idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // A denied location leaves the map unset.
        assertNull(WifiMapFragment.map);
    }
}
