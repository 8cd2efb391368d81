/*
 * Per-interval audio energy report that fastjson fills from a kMcsAudioEnergy event attr;
 * AudioEnergyControl reads its durations, callback counts and levels for recording and playback.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

import java.io.Serializable;

public class AudioEnergyStat implements Serializable {
    public static final int AUDIO_STATE_DISABLED = 0;
    public static final int AUDIO_STATE_ENABLED = 1;
    public static final int AUDIO_STATE_RECOVERED = 2;

    public int duration;
    public int recCallbacks;
    public int recDuration;
    public int recLevel;
    public int recRate;
    public int recSamples;
    public int playCallbacks;
    public int playDuration;
    public int playLevel;
    public int playRate;
    public int playSamples;
}
