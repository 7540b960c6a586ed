// Stand-in for the maps utility library's cluster item: getPosition() is the item's position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
