package com.selrovel.protocol.android;

/**
 * Gets the answer to one request.
 */
public interface Reply<T> {
    void on(T t);
}
