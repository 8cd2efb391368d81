package com.alibaba.wukong;

/**
 * Callback of an asynchronous SDK call: the result, a failure (code and reason) or progress.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
