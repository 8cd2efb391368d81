package com.alibaba.android.mozisdk.audio;

import android.media.AudioManager;

import com.alibaba.android.mozisdk.conf.AudioType;

/** A device conference audio can be played on: the speaker, the earpiece, a headset. */
public abstract class AbstractAudioDevice {
    private final AudioType audioType;

    protected AbstractAudioDevice(AudioType audioType) {
        this.audioType = audioType;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    /** The AudioManager mode a call on this device runs in. */
    public int getAudioMode() {
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    @Override
    public String toString() {
        return String.valueOf(audioType);
    }
}
