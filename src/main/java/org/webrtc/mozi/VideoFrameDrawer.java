package org.webrtc.mozi;

/** Draws video frames with a GlDrawer. Stand-in: nothing is drawn. */
public class VideoFrameDrawer {
    public VideoFrameDrawer() {
    }

    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, android.graphics.Matrix additionalRenderMatrix,
            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
