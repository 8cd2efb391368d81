package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * The body of a request's answer, read as a stream; it knows its length in bytes.
 */
public abstract class RequestInputStream extends InputStream {
    public abstract long length();
}
