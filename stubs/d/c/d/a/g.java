// Stand-in for the maps utility library's spherical geometry (android-maps-utils needs
// play-services-maps, which is not served): b is the distance in metres between two points.
package d.c.d.a;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public final class g {

    public static double b(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }
}
