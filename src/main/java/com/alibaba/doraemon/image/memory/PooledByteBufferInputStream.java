package com.alibaba.doraemon.image.memory;

import java.io.InputStream;

/**
 * Reads the bytes of a PooledByteBuffer from its start; closing the stream closes the buffer.
 */
public class PooledByteBufferInputStream extends InputStream {
    private final PooledByteBuffer mBuffer;
    private int mOffset;

    public PooledByteBufferInputStream(PooledByteBuffer buffer) {
        mBuffer = buffer;
    }

    @Override
    public int read() {
        if (mOffset >= mBuffer.size()) {
            return -1;
        }
        byte[] one = new byte[1];
        mBuffer.read(mOffset++, one, 0, 1);
        return one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int left = mBuffer.size() - mOffset;
        if (left <= 0) {
            return length == 0 ? 0 : -1;
        }
        int count = Math.min(left, length);
        mBuffer.read(mOffset, buffer, offset, count);
        mOffset += count;
        return count;
    }

    @Override
    public int available() {
        return mBuffer.size() - mOffset;
    }

    @Override
    public void close() {
        mBuffer.close();
    }
}
