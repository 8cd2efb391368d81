package com.alibaba.android.mozisdk.conf.config;

/** Settings of a published audio: its format (null for the engine's own) and upper bit rate in kbps. */
public class AudioConfig {
    public MediaFormat format;
    public int maxBitrate;
}
