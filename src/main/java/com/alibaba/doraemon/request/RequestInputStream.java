package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * The body of a request's answer, read as a stream; it knows its length in bytes.
 */
public abstract class RequestInputStream extends InputStream {
    public abstract int length();

    /** The whole body as bytes; null when the stream does not give it in one piece. */
    public byte[] toBytes() {
        return null;
    }
}
