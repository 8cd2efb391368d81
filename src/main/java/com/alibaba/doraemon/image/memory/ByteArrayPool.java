package com.alibaba.doraemon.image.memory;

/**
 * A pool of byte arrays: an array at least as long as asked for, handed back once used.
 */
public interface ByteArrayPool {
    byte[] get(int size);

    void release(byte[] value);
}
