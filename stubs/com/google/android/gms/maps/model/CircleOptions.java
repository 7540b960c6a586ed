// Stand-in for the Google Maps SDK's CircleOptions: e0 is the stroke colour, l the fill colour.
package com.google.android.gms.maps.model;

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

    public CircleOptions e0(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions l(int color) {
        this.fillColor = color;
        return this;
    }
}
