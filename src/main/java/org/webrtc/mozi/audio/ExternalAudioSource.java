package org.webrtc.mozi.audio;

import java.nio.ByteBuffer;

/**
 * Audio the app records itself and hands to the engine: a direct buffer of 10 ms of samples that
 * the recorder fills before each onDataIsRecorded. Stand-in: the engine takes nothing; the bytes
 * handed over are counted.
 */
public class ExternalAudioSource {

    private final ByteBuffer byteBuffer;
    private long bytesRecorded;
    private boolean released;

    public ExternalAudioSource(int bytesPerSample, int sampleRate, int numberOfChannels) {
        this.byteBuffer = ByteBuffer.allocateDirect(Math.max(1, bytesPerSample * numberOfChannels * (sampleRate / 100)));
    }

    public int getBufferSize() {
        return byteBuffer.capacity();
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public void onDataIsRecorded(int bytes) {
        if (!released) {
            bytesRecorded += bytes;
        }
    }

    public long getBytesRecorded() {
        return bytesRecorded;
    }

    public void release() {
        released = true;
    }
}
