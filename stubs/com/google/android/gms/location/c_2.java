// Stand-in for play-services-location's LocationSettingsRequest and its builder: the location
// requests to check and whether the prompt is always shown.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    c_2(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    public static class a {

        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public a() {
        }

        public a a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public a c(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public c_2 b() {
            return new c_2(requests, alwaysShow);
        }
    }
}
