package org.webrtc.mozi;

/** A frame buffer with a texture of the given pixel format. Stand-in: only keeps its size. */
public class GlTextureFrameBuffer {
    private final int pixelFormat;
    private int width;
    private int height;

    public GlTextureFrameBuffer(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }
}
