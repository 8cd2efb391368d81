package com.alibaba.android.mozisdk.utils;

/** Answer of a request to the conference server. */
public abstract class RequestCallback<T> {
    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    public void onSuccess(T result) {
        onLoadSuccess(result);
    }
}
