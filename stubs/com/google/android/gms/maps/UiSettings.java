// Stand-in for the Google Maps SDK's UiSettings: the stand-in map draws no controls, so the
// switches a, b, c and d are only kept.
package com.google.android.gms.maps;

public class UiSettings {

    public final boolean[] switches = new boolean[4];

    public void a(boolean enabled) {
        switches[0] = enabled;
    }

    public void b(boolean enabled) {
        switches[1] = enabled;
    }

    public void c(boolean enabled) {
        switches[2] = enabled;
    }

    public void d(boolean enabled) {
        switches[3] = enabled;
    }
}
