// Stand-in for the mobile ads SDK type AdView (banner). No ad loads on its own: it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nothing loads.
    public void loadAd(AdRequest request) {
    }
}
