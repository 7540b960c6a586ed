// Stand-in for the maps utility library's cluster manager (android-maps-utils needs
// play-services-maps, which is not served). cluster() groups the items that lie
// within GROUP_DISTANCE_PX screen pixels of each other at the map's zoom, using the project's
// QuadTree and WorldProjection, and hands the groups to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import maps.geo.geometry.WorldBounds;
import maps.geo.geometry.WorldPoint;
import maps.geo.index.QuadTree;
import maps.geo.projection.WorldProjection;

/**
 * Unlike the library, cluster() runs at once on the calling thread, and an item joins the first
 * group that reaches it rather than the nearest one.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.CameraListener, GoogleMap.MarkerClickListener {

    /** The default listener type. */
    public interface f {
    }

    public interface ItemClickListener<T> {
        boolean onClusterItemClick(T item);
    }

    public interface ClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    private static final int GROUP_DISTANCE_PX = 100;
    private static final int TILE_SIZE = 256;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private ItemClickListener<T> itemClickListener;
    private ClusterClickListener<T> clusterClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new ClusterRenderer<>(context, map, this);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        double span = GROUP_DISTANCE_PX / (TILE_SIZE * Math.pow(2, clusteredZoom)) / 2;
        WorldProjection projection = new WorldProjection(1);
        QuadTree<Point<T>> tree = new QuadTree<>(0, 1, 0, 1);
        List<Point<T>> points = new ArrayList<>();
        for (T item : items) {
            Point<T> point = new Point<>(item, projection.latLngToPoint(item.getPosition()));
            points.add(point);
            tree.insert(point);
        }
        Set<Point<T>> grouped = new HashSet<>();
        List<Cluster<T>> clusters = new ArrayList<>();
        for (Point<T> point : points) {
            if (!grouped.add(point))
                continue;
            List<T> members = new ArrayList<>();
            members.add(point.item);
            WorldPoint p = point.point;
            for (Point<T> near : tree.search(new WorldBounds(p.x - span, p.x + span, p.y - span, p.y + span))) {
                if (grouped.add(near))
                    members.add(near.item);
            }
            clusters.add(new Cluster<>(point.item.getPosition(), members));
        }
        renderer.render(clusters);
    }

    public void setOnClusterItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterClickListener(ClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    /** Regroups when the zoom has changed since the last pass. */
    @Override
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != clusteredZoom)
            cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.markers.get(marker);
        if (cluster == null)
            return false;
        if (cluster.items.size() == 1)
            return itemClickListener != null && itemClickListener.onClusterItemClick(cluster.items.get(0));
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    private static class Point<T> implements QuadTree.Positioned {
        final T item;
        final WorldPoint point;

        Point(T item, WorldPoint point) {
            this.item = item;
            this.point = point;
        }

        @Override
        public WorldPoint getPoint() {
            return point;
        }
    }
}
