// Stand-in for the pending result of play-services-location's settings check: hands the result
// to the callback, posted to the main looper.
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ResultCallback;

public class LocationSettingsPending {

    private final LocationSettingsResult result;

    LocationSettingsPending(LocationSettingsResult result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<LocationSettingsResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
