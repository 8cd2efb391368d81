package com.alibaba.android.dingtalk.alpha.common;

/**
 * Takes the result of an asynchronous read (null for none).
 */
public interface ResultListener<T> {
    void onResult(T result);
}
