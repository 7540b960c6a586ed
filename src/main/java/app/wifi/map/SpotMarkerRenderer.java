package app.wifi.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import app.wifi.ui.WifiMapFragment;
import d.c.d.a.h.ClusterRenderer;
import d.c.d.a.h.c_2;

/** Draws an open spot with the free marker icon and any other spot with the locked one. */
public class SpotMarkerRenderer extends ClusterRenderer<WifiScanResult> {

    public SpotMarkerRenderer(Context context, GoogleMap map, c_2<WifiScanResult> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(WifiScanResult spot, MarkerOptions markerOptions) {
        markerOptions.icon(spot.getPassword().equals("Unlocked") ? WifiMapFragment.freeMarkerIcon : WifiMapFragment.lockedMarkerIcon);
    }
}
