package com.alibaba.doraemon.image.memory;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * An output stream whose bytes end up as a PooledByteBuffer (toByteBuffer, each call a buffer of
 * its own over the bytes written so far). Closing hands the bytes back; writing afterwards throws
 * PooledByteBuffer.ClosedException.
 */
public class PooledByteBufferOutputStream extends OutputStream {
    private ByteArrayOutputStream mBytes;

    public PooledByteBufferOutputStream(int initialCapacity) {
        mBytes = new ByteArrayOutputStream(initialCapacity);
    }

    private ByteArrayOutputStream bytes() {
        ByteArrayOutputStream bytes = mBytes;
        if (bytes == null) {
            throw new PooledByteBuffer.ClosedException();
        }
        return bytes;
    }

    @Override
    public void write(int b) {
        bytes().write(b);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        bytes().write(buffer, offset, count);
    }

    public int size() {
        return bytes().size();
    }

    public PooledByteBuffer toByteBuffer() {
        return PoolFactory.ByteBufferFactory.wrap(bytes().toByteArray());
    }

    @Override
    public void close() {
        mBytes = null;
    }
}
