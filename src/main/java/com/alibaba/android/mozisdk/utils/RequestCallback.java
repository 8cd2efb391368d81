package com.alibaba.android.mozisdk.utils;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Answer of a request to the conference server. */
public abstract class RequestCallback<T> extends RequestHandler<T> {
    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        onException(error == null ? null : error.code, error == null ? null : error.reason, exception);
    }
}
