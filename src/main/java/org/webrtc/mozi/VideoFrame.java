package org.webrtc.mozi;

/** A video frame: a buffer, its rotation and its time stamp. */
public class VideoFrame implements RefCounted {
    public interface Buffer extends RefCounted {
        int getWidth();

        int getHeight();

        /** The frame as an I420 buffer (converted if it is held in another form). */
        I420Buffer toI420();
    }

    public interface I420Buffer extends Buffer {
        java.nio.ByteBuffer getDataY();

        java.nio.ByteBuffer getDataU();

        java.nio.ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type {
            OES, RGB
        }
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;
    /** The rotation the sender asks the renderer to add (mozi), its stream's ssrc and key-frame flag. */
    private final int extraRotation;
    private final long ssrc;
    private final boolean keyframe;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this(buffer, rotation, 0, 0L, false, timestampNs);
    }

    public VideoFrame(Buffer buffer, int rotation, int extraRotation, long ssrc, boolean keyframe, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.extraRotation = extraRotation;
        this.ssrc = ssrc;
        this.keyframe = keyframe;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public int getExtraRotation() {
        return extraRotation;
    }

    public long getSsrc() {
        return ssrc;
    }

    public boolean isKeyframe() {
        return keyframe;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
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
