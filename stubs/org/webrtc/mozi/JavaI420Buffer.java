// Stand-in for the WebRTC native-backed I420 frame buffer: plain heap buffers.
package org.webrtc.mozi;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        dataY = ByteBuffer.allocateDirect(width * height);
        dataU = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        dataV = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public VideoFrame.I420Buffer toI420() { return this; }
    @Override public ByteBuffer getDataY() { return dataY; }
    @Override public ByteBuffer getDataU() { return dataU; }
    @Override public ByteBuffer getDataV() { return dataV; }
    @Override public int getStrideY() { return width; }
    @Override public int getStrideU() { return (width + 1) / 2; }
    @Override public int getStrideV() { return (width + 1) / 2; }
    @Override public void retain() { }
    @Override public void release() { }
}
