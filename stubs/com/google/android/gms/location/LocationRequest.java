// Stand-in for play-services-location's LocationRequest: keeps the priority and intervals it is given.
package com.google.android.gms.location;

/**
 * All three start at zero, unlike the SDK's defaults.
 */
public class LocationRequest {

    private int priority;
    private long interval;
    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
