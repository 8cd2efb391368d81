package com.alibaba.android.dingtalkbase.rpc;

import com.alibaba.wukong.Callback;

/**
 * Callback of one RPC request: the loaded result, or the error with its cause.
 */
public abstract class RequestCallback<T> implements Callback<T> {

    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void onException(String code, String reason) {
        onException(code, reason, null);
    }

    @Override
    public void onProgress(T data, int progress) {
    }
}
