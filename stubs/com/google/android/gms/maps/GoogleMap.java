// Stand-in for the Google Maps SDK's GoogleMap (play-services-maps is not served, and a map
// renderer is not rebuilt). It draws nothing; it keeps what it is told (camera target and zoom,
// map type, circles, markers and listeners) so a run can read it, and hands a marker tap to its
// marker-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    /** Told when the camera has moved. */
    public interface CameraListener {
        void onCameraChange(CameraPosition position);
    }

    /** Told of a tap on a marker; true when it handled the tap. */
    public interface MarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public final List<Circle> circles = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    public boolean myLocationEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private float minZoom = 2;
    private int mapType = 1;
    private CameraListener cameraListener;
    private MarkerClickListener markerClickListener;

    public void moveCamera(CameraUpdate update) {
        if (update.target != null)
            target = update.target;
        if (update.zoom != null)
            zoom = Math.max(update.zoom, minZoom);
        if (cameraListener != null)
            cameraListener.onCameraChange(getCameraPosition());
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
        zoom = Math.max(zoom, minZoom);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnCameraChangeListener(CameraListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(MarkerClickListener listener) {
        markerClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** A user's tap on a marker. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
