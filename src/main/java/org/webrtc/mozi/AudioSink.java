package org.webrtc.mozi;

/** Receives the audio data of a track. */
public interface AudioSink {
}
