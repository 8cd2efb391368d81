package com.alibaba.wukong;

/**
 * Result of an asynchronous call: one success or one exception, with progress on the way.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
