package com.alibaba.doraemon.audio;

/**
 * The "AUDIO" artifact: plays and records voice.
 */
public interface AudioMagician {
    boolean isPlaying();

    boolean isRecording();

    /** Starts recording to a file of its own; answers the file's path. */
    String record(OnRecordChangedListener listener);

    void stopRecord();

    /** Writes what is recorded to the file at once rather than in blocks. */
    void setForceFlush(boolean forceFlush);

    /** How many sample counts (volume levels) a sample result carries. */
    void setRecordSampleCounts(int counts);

    void removeAudioCacheAsync(String path);

    /** Whether the voice of the cache key is in the audio cache. */
    boolean hasAudioCache(String key);

    /** Deletes the voice files kept in the audio cache. */
    void clearDiskCache();
}
