/*
 * Exposes one shared instance through INSTANCE; the private constructor prevents creating others.
 */
package app.wifi.ui;

import com.google.maps.android.clustering.ClusterManager;

public final class DefaultListener implements ClusterManager.f {
    public static final DefaultListener INSTANCE = new DefaultListener();

    private DefaultListener() {
    }
}
