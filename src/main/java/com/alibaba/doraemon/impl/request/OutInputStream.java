package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.RequestInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an answer over bytes in memory, a pooled buffer or a local file; it can be marked
 * and read again.
 */
public class OutInputStream extends RequestInputStream {
    private final InputStream mIn;
    private final long mLength;

    public OutInputStream(InputStream in, long length) {
        mIn = in.markSupported() ? in : new BufferedInputStream(in);
        mLength = length;
    }

    public static OutInputStream fromInputStream(InputStream in, long length) {
        return new OutInputStream(in, length);
    }

    public static OutInputStream fromPooledByteBuffer(PooledByteBuffer buffer, int size) {
        byte[] bytes = new byte[size];
        buffer.read(0, bytes, 0, size);
        return new OutInputStream(new ByteArrayInputStream(bytes), size);
    }

    public static OutInputStream fromLocalFile(String path) throws IOException {
        return fromLocalFile(new File(path));
    }

    public static OutInputStream fromLocalFile(File file) throws IOException {
        return new OutInputStream(new FileInputStream(file), file.length());
    }

    @Override
    public int length() {
        return (int) mLength;
    }

    @Override
    public int read() throws IOException {
        return mIn.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return mIn.read(b, off, len);
    }

    @Override
    public int available() throws IOException {
        return mIn.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readlimit) {
        mIn.mark(readlimit);
    }

    @Override
    public synchronized void reset() throws IOException {
        mIn.reset();
    }

    @Override
    public void close() throws IOException {
        mIn.close();
    }
}
