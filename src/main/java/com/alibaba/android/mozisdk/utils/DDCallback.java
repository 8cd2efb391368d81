package com.alibaba.android.mozisdk.utils;

import unnamed.ErrorInfo;

/** Answer of an asynchronous call of the conference SDK. */
public interface DDCallback<T> {
    void onSuccess(T data);

    void onFail(ErrorInfo errorInfo);
}
