package com.alibaba.android.dingtalkbase.rpc;

/**
 * Listener of an API call: the converted data, or the error code and message.
 */
public interface ApiEventListener<T> {

    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
