// Stand-in for the maps utility library's spherical geometry (android-maps-utils needs
// play-services-maps, which is not served): the distance in metres between two points.
package com.google.maps.android;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public final class SphericalUtil {

    public static double computeDistanceBetween(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
