package app.wifi.map;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;

/**
 * One shared spot: its SSID, its password ("Unlocked" for an open network) and its position,
 * which getPosition() hands to the cluster manager.
 */
public class WifiScanResult implements ClusterItem {

    private final LatLng position;
    private final String ssid;
    private final String password;

    public WifiScanResult(double lat, double lng, String ssid, String password) {
        this.position = new LatLng(lat, lng);
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
