package com.alibaba.android.mozisdk.utils;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Answer of a request to the conference server. */
public abstract class RequestCallback<T> extends RequestHandler<T> {
    public abstract void onLoadSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);

    /** The type of the result, as the callback's class names it. */
    public Type getType() {
        Type superType = getClass().getGenericSuperclass();
        return superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void caught(ResultError error, Throwable exception) {
        onException(error == null ? null : error.code, error == null ? null : error.reason, exception);
    }
}
