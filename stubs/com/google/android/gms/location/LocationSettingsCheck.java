// Stand-in for play-services-location's settings API (SettingsApi): the check answers
// RESOLUTION_REQUIRED (6) with a resolution that opens the location source settings when the
// framework LocationManager's GPS provider is off, SUCCESS (0) when it is on.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

public class LocationSettingsCheck {

    public LocationSettingsPending checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Context context = client.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Status status;
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            status = new Status(CommonStatusCodes.SUCCESS);
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            status = new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution);
        }
        return new LocationSettingsPending(new LocationSettingsResult(status));
    }
}
