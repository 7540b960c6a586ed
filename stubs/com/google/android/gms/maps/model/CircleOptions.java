// Stand-in for the Google Maps SDK's CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Stroke defaults to 0 here, not the SDK's black.
 */
public class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor;
    int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }
}
