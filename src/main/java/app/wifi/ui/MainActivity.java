package app.wifi.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rancicdevelopment.wifigpsmap.R;

import app.wifi.adapter.WifiPagerAdapter;

/**
 * The start: the map, the spots near you, the scanned networks and the settings as tabs. The
 * pages are set up once the location permission is granted or the request is answered.
 */
public class MainActivity extends FragmentActivity {

    private static final int LOCATION_PERMISSION_REQUEST = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            setupPages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST)
            setupPages();
    }

    private void setupPages() {
        WifiPagerAdapter adapter = new WifiPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new WifiMapFragment(), "Map");
        adapter.addFragment(new WifiScanFragment(), "Nearby");
        adapter.addFragment(new WifiListFragment(), "WiFi List");
        adapter.addFragment(new SettingsFragment(), "Settings");
        ViewPager viewPager = findViewById(R.id.viewPager);
        // All four pages stay created, so each page's visibility hint finds its view.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
