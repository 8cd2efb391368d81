package com.alibaba.android.mozisdk.conf.config;

/** Capture settings of a video: resolution and frame rate. */
public class VideoConfig {
    public VideoResolution resolution;
    public int fps;
}
