package com.alibaba.doraemon.image.memory;

/**
 * Bytes held in the image memory pool.
 */
public interface PooledByteBuffer {

    int size();

    /** Copies length bytes from offset into buffer at bufferOffset. */
    void read(int offset, byte[] buffer, int bufferOffset, int length);

    /** Hands the bytes back; reading afterwards throws ClosedException. */
    void close();

    /** Thrown on reading a buffer already handed back to the pool. */
    class ClosedException extends RuntimeException {
        public ClosedException() {
            super("Invalid bytebuf. Already closed");
        }
    }
}
