package com.alibaba.doraemon.impl.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source of bytes named by a path, opened when it is read.
 */
public abstract class InputStreamAdapter {

    public abstract InputStream openInternal() throws IOException;

    public abstract String getPath();

    public InputStream open() throws IOException {
        return openInternal();
    }
}
