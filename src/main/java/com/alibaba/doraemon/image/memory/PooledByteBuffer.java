package com.alibaba.doraemon.image.memory;

/**
 * Bytes held in the image memory pool.
 */
public interface PooledByteBuffer {

    /** Thrown on reading a buffer already handed back to the pool. */
    class ClosedException extends RuntimeException {
        public ClosedException() {
            super("Invalid bytebuf. Already closed");
        }
    }
}
