package com.alibaba.doraemon.audio;

/**
 * The "AUDIOEX" artifact: the extended player and recorder.
 */
public interface AudioMagicianEx {
    boolean isPlaying();

    boolean isRecording();
}
