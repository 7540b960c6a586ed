// Stand-in for the mobile ads SDK type VideoController of a native ad. No ad loads on its own.
package com.google.android.gms.ads;

public class l {
    private final boolean hasVideo;
    private final float aspectRatio;
    private a callbacks;

    public l(boolean hasVideo, float aspectRatio) {
        this.hasVideo = hasVideo;
        this.aspectRatio = aspectRatio;
    }

    // Has video content.
    public boolean b() {
        return hasVideo;
    }

    // Aspect ratio of the video.
    public float a() {
        return aspectRatio;
    }

    // Set video lifecycle callbacks.
    public void c(a callbacks) {
        this.callbacks = callbacks;
    }

    public static class a {
        // The video ended.
        public void a() {
        }
    }
}
