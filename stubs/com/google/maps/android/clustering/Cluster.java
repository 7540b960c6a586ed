// Stand-in for the maps utility library's cluster: items grouped at one position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Cluster<T extends ClusterItem> {

    public final LatLng position;
    public final List<T> items;

    Cluster(LatLng position, List<T> items) {
        this.position = position;
        this.items = items;
    }
}
