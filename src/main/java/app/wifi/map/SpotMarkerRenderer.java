package app.wifi.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import app.wifi.ui.WifiMapFragment;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.ClusterRenderer;

/** Draws an open spot with the free marker icon and any other spot with the locked one. */
public class SpotMarkerRenderer extends ClusterRenderer<WifiScanResult> {

    public SpotMarkerRenderer(Context context, GoogleMap map, ClusterManager<WifiScanResult> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(WifiScanResult spot, MarkerOptions markerOptions) {
        markerOptions.icon(spot.getPassword().equals("Unlocked") ? WifiMapFragment.freeMarkerIcon : WifiMapFragment.lockedMarkerIcon);
    }
}
