/*
 * Looks up the map fragment placed in a container view of a fragment activity and, when the
 * container holds none, adds a new one there, so later lookups in that container return the same
 * instance.
 */
package app.wifi.map;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;

public class MapViewBinder {

    /** Returns the map fragment in the container, attaching a new one when there is none. */
    public static SupportMapFragment findMapFragment(Activity activity, int containerId) {
        // Only a FragmentActivity works here; any other Activity fails this cast.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(containerId);
        if (fragment instanceof SupportMapFragment)
            return (SupportMapFragment) fragment;
        SupportMapFragment mapFragment = new SupportMapFragment();
        fragmentManager.beginTransaction().add(containerId, mapFragment).commit();
        return mapFragment;
    }
}
