package com.alibaba.android.dingtalkbase.rpc;

/**
 * Listener of an API call: the result, a failure (code and reason) or progress.
 */
public interface ApiEventListener<T> {
    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
