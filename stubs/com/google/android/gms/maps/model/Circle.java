// Stand-in for the Google Maps SDK's Circle: a circle the map holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Circle {

    public final LatLng center;
    public final double radius;
    public final int strokeColor;
    public final int fillColor;
    private final List<Circle> owner;

    public Circle(CircleOptions options, List<Circle> owner) {
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
