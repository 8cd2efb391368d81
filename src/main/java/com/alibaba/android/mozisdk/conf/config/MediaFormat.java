package com.alibaba.android.mozisdk.conf.config;

/** The encoding of a published track: codec name, H.264 profile, and for audio channels and sample rate. */
public class MediaFormat {
    public String codec;
    public String profile;
    public int channelNum;
    public int sampleRate;
}
