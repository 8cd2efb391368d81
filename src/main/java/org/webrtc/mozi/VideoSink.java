package org.webrtc.mozi;

/** Receives the frames of a video track. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
