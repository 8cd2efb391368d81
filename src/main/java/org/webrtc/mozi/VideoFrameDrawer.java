package org.webrtc.mozi;

/** Draws video frames with a GlDrawer. Stand-in: nothing is drawn. */
public class VideoFrameDrawer {
    public VideoFrameDrawer() {
    }
}
