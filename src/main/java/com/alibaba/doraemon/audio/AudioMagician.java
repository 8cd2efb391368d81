package com.alibaba.doraemon.audio;

/**
 * The "AUDIO" artifact: plays and records voice.
 */
public interface AudioMagician {
    boolean isPlaying();

    boolean isRecording();
}
