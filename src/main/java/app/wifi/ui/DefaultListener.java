package app.wifi.ui;

import d.c.d.a.h.c_2;

/**
 * Stateless singleton; use INSTANCE, as the private constructor blocks other instances.
 */
public final class DefaultListener implements c_2.f {
    public static final DefaultListener INSTANCE = new DefaultListener();

    private DefaultListener() {
    }
}
