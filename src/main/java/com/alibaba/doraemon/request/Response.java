package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * The answer to a request: whether it succeeded, and its body.
 */
public interface Response {
    boolean isSuccess();

    InputStream getResponseBody();

    /** The body's length in bytes. */
    long dataLength();

    String getResponseHeader(String key);

    int getStatusCode();

    /** Why the request failed; null on success. */
    String getErrorDescription();
}
