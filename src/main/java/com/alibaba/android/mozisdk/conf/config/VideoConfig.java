package com.alibaba.android.mozisdk.conf.config;

/** Capture settings of a video: resolution and frame rate. */
public class VideoConfig {
    public VideoResolution resolution;
    public int fps;
    /** Upper bit rate in kbps; 0 leaves the encoder's own. */
    public int maxBitrate;
    /** The encoding; null publishes H.264 at 600 kbps. */
    public MediaFormat format;

    public VideoResolution getResolution() {
        return resolution;
    }
}
