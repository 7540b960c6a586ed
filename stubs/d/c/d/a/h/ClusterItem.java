// Stand-in for the maps utility library's cluster item: D() is the item's position.
package d.c.d.a.h;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng D();
}
