package org.webrtc.mozi;

/** A frame buffer with a texture of the given pixel format. Stand-in: only keeps its size. */
public class GlTextureFrameBuffer {
    private final int pixelFormat;
    private int width;
    private int height;

    public GlTextureFrameBuffer(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    private int textureId;
    private int frameBufferId;
    private static int nextId = 1;

    /** Sizes the buffer; the first size gives it a texture and a frame buffer number. */
    public void setSize(int width, int height) {
        if (textureId == 0) {
            synchronized (GlTextureFrameBuffer.class) {
                textureId = nextId++;
                frameBufferId = nextId++;
            }
        }
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getFrameBufferId() {
        return frameBufferId;
    }

    public void release() {
        textureId = 0;
        frameBufferId = 0;
        width = 0;
        height = 0;
    }
}
