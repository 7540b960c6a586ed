// Stand-in for the Google Maps SDK's Marker: a marker the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {

    public final LatLng position;
    public final BitmapDescriptor icon;
    public final String title;
    private final List<Marker> owner;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
