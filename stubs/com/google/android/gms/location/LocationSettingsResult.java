// Stand-in for play-services-location's LocationSettingsResult: the Status of the settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public class LocationSettingsResult {

    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status c() {
        return status;
    }
}
