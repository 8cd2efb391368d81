package org.webrtc.mozi;

/** Receives the audio data of a track. */
public interface AudioSink {
    /** The track's current audio level. */
    void onVolume(int volume);
}
