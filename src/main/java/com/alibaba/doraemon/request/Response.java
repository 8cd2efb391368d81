package com.alibaba.doraemon.request;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a request: whether it succeeded, and its body.
 */
public interface Response {
    boolean isSuccess();

    InputStream getResponseBody();

    /** The body's length in bytes. */
    long dataLength();

    String getResponseHeader(String key);

    Map<String, String> getResponseHeaders();

    /** A copy whose body can be read again. */
    Response clone();

    int getStatusCode();

    /** Why the request failed; null on success. */
    String getErrorDescription();
}
