package com.alibaba.doraemon.image;

import java.io.ByteArrayInputStream;

/** A cached picture's bytes, read as a stream that knows its length. */
public class ImageInputStream extends ByteArrayInputStream {

    public ImageInputStream(byte[] data) {
        super(data);
    }

    /** The number of bytes of the picture. */
    public long length() {
        return buf.length;
    }

    /** Marks the stream for a later reset over up to limit bytes. */
    public void mark(long limit) {
        mark((int) Math.min(limit, Integer.MAX_VALUE));
    }
}
