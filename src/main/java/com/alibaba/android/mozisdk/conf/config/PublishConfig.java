package com.alibaba.android.mozisdk.conf.config;

/** What a local stream publishes. */
public class PublishConfig {
    /** The video of a screen-cast stream; null when not configured. */
    public VideoConfig screencast;
}
