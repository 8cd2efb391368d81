package com.alibaba.doraemon.audio;

/**
 * The "AUDIOEX" artifact: the extended player and recorder.
 */
public interface AudioMagicianEx {
    boolean isPlaying();

    boolean isRecording();

    /** The kinds of voice files: opus in ogg, or the common ones (amr). */
    enum CustomMediaType {
        COMMON, OPUS_OGG
    }
}
