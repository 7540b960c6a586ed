// Stand-in for the mobile ads SDK type VideoController of a native ad. No ad loads on its own.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideo;
    private final float aspectRatio;
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo, float aspectRatio) {
        this.hasVideo = hasVideo;
        this.aspectRatio = aspectRatio;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
