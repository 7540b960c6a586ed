package app.wifi.ui;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = AppTestSupport.start(true);
        for (int i = 0; i < 4; i++) AppTestSupport.showPage(a, i);
        assertNotNull(WifiMapFragment.map);
        assertNotNull(WifiMapFragment.clusterManager);
    }
}
