package com.alibaba.android.mozisdk.conf;

import unnamed.MoziConstants;

/** What to subscribe of a remote stream: audio, video, its resolution level and a delay. */
public class SubscribeOption {
    public enum ResolutionLevel {
        Low, Middle, High
    }

    public boolean audio;
    public boolean video = true;
    public ResolutionLevel resolutionLevel = ResolutionLevel.High;
    public MoziConstants params;
    public String preferenceKey;
    /** A change in resolution alone is applied to the live subscription. */
    public boolean extra;
    public int delay;
    /** The lowest local port of each subscribe attempt, in order; a failed attempt tries the next. */
    public int[] minPorts;

    public SubscribeOption() {
    }

    public SubscribeOption(boolean audio, boolean video) {
        this.audio = audio;
        this.video = video;
    }
}
