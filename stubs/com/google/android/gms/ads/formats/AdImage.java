// Stand-in for the mobile ads SDK's image of a native ad (the code never names this type).
// No ad loads on its own.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class AdImage {
    private final Drawable drawable;

    public AdImage(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
