package org.webrtc.mozi;

/** A video frame: a buffer, its rotation and its time stamp. */
public class VideoFrame implements RefCounted {
    public interface Buffer extends RefCounted {
        int getWidth();

        int getHeight();
    }

    public interface I420Buffer extends Buffer {
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES, RGB
        }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    @Override
    public void retain() {
        buffer.retain();
    }

    @Override
    public void release() {
        buffer.release();
    }
}
