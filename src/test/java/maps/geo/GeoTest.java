/*
 * Checks WorldProjection against known points and round trips, and QuadTree range search against a
 * brute-force filter over random points.
 */
package maps.geo;

import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import maps.geo.geometry.WorldBounds;
import maps.geo.geometry.WorldPoint;
import maps.geo.index.QuadTree;
import maps.geo.projection.WorldProjection;

public class GeoTest {

    @Test
    public void projectionRoundTrips() {
        // For a world 256 wide, latitude 0 and longitude 0 land on the centre (128,128), and
        // longitude 90 lies a quarter turn east: 128 + 256·90/360 = 192.
        WorldProjection projection = new WorldProjection(256);
        WorldPoint centre = projection.latLngToPoint(new LatLng(0, 0));
        assertEquals(128, centre.x, 1e-9);
        assertEquals(128, centre.y, 1e-9);
        WorldPoint northEast = projection.latLngToPoint(new LatLng(45, 90));
        assertEquals(192, northEast.x, 1e-9);
        // Northern latitudes get a y below the centre.
        assertTrue(northEast.y < 128);
        // These points include one near the pole and one near the antimeridian, where a round trip
        // is most likely to drift.
        for (double[] ll : new double[][]{{51.5, -0.12}, {-33.9, 151.2}, {80, -179}}) {
            LatLng back = projection.pointToLatLng(projection.latLngToPoint(new LatLng(ll[0], ll[1])));
            assertEquals(ll[0], back.latitude, 1e-9);
            assertEquals(ll[1], back.longitude, 1e-9);
        }
    }

    @Test
    public void quadTreeFindsExactlyTheItemsInRange() {
        // A fixed seed gives the same points on every run.
        Random random = new Random(7);
        WorldBounds range = new WorldBounds(0.1, 0.6, 0.2, 0.9);
        for (int count : new int[]{20, 500}) {
            QuadTree<Item> tree = new QuadTree<>(0, 1, 0, 1);
            List<Item> expected = new ArrayList<>();
            Item edge = new Item(0.5, 0.5);
            for (int i = 0; i < count; i++) {
                Item item = i == 0 ? edge : new Item(random.nextDouble(), random.nextDouble());
                tree.insert(item);
                // The bounds are read as minX, maxX, minY, maxY and are inclusive on both ends,
                // the same as the filter that builds the expected list.
                if (item.x >= 0.1 && item.x <= 0.6 && item.y >= 0.2 && item.y <= 0.9)
                    expected.add(item);
            }
            // A point outside the tree's 0..1 bounds is never returned, not even by the wide
            // search below, which expects only count items.
            tree.insert(new Item(1.5, 0.5));
            assertEquals(new HashSet<>(expected), new HashSet<>(tree.search(range)));
            // Comparing sizes too catches an item returned twice, which the set comparison would
            // hide.
            assertEquals(expected.size(), tree.search(range).size());
            assertEquals(count, tree.search(new WorldBounds(-1, 2, -1, 2)).size());
            // The middle item lies on the box's upper corner, so inclusive edges are needed to
            // find it.
            assertTrue(tree.search(new WorldBounds(0.25, 0.5, 0.25, 0.5)).contains(edge));
        }
    }

    /**
     * The item is its own point, so getPoint returns itself.
     */
    private static class Item extends WorldPoint implements QuadTree.Positioned {
        Item(double x, double y) {
            super(x, y);
        }

        @Override
        public WorldPoint getPoint() {
            return this;
        }
    }
}
