// Stand-in for the maps utility library's default cluster renderer: one marker on the map per
// spot or group, replacing the markers of the previous pass. setAnimation turns the (never
// drawn) animation on or off.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    final Map<Marker, Cluster<T>> markers = new HashMap<>();
    public boolean animate = true;

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setAnimation(boolean animate) {
        this.animate = animate;
    }

    /** Lets a subclass set up the marker of a single item before it is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    void render(List<Cluster<T>> clusters) {
        for (Marker marker : markers.keySet())
            marker.remove();
        markers.clear();
        for (Cluster<T> cluster : clusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.position);
            if (cluster.items.size() == 1)
                onBeforeClusterItemRendered(cluster.items.get(0), options);
            else
                options.title(String.valueOf(cluster.items.size()));
            markers.put(map.addMarker(options), cluster);
        }
    }
}
