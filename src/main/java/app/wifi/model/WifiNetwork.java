/*
 * Holds one network's name, status text and optional position. The status carries either a marker
 * such as "Unlocked" or, for scanned spots, the password itself. getDistance measures, in meters,
 * from the last position held in WifiMapFragment's static fields to this network through the
 * private distanceBetween. Because distanceBetween dereferences the location, getDistance needs it
 * to be non-null.
 */
package app.wifi.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import app.wifi.ui.WifiMapFragment;

public class WifiNetwork {

    private String name;
    private String status;
    private LatLng location;

    public WifiNetwork(String image, String name, String status,LatLng latLng) {
        this.name = name;
        this.status = status;
        this.location=latLng;
    }

    private float distanceBetween(LatLng latLng1, LatLng latLng2) {
        Location location = new Location("point A");
        location.setLatitude(latLng1.latitude);
        location.setLongitude(latLng1.longitude);

        Location locationCurrent = new Location("point B");
        locationCurrent.setLatitude(latLng2.latitude);
        locationCurrent.setLongitude(latLng2.longitude);
        return location.distanceTo(locationCurrent);
    }

    public float getDistance() {
        return distanceBetween(new LatLng(WifiMapFragment.lastLatitude, WifiMapFragment.lastLongitude), location);
    }

    public LatLng getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
