// Stand-in for the pending result of play-services-location's settings check: hands the result
// to the callback, posted to the main looper.
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

public class LocationSettingsPending {

    private final LocationSettingsResult result;

    LocationSettingsPending(LocationSettingsResult result) {
        this.result = result;
    }

    public void b(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    public interface Callback {
        void onResult(LocationSettingsResult result);
    }
}
