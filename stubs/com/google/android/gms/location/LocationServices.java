// Stand-in for play-services-location's LocationServices (its client works inside Google Play services,
// which these machines lack): the fused location client, the location API token and the settings API.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ClientApi;

public class LocationServices {

    public static final ClientApi API = new ClientApi("LocationServices.API");

    public static final LocationSettingsCheck SettingsApi = new LocationSettingsCheck();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
