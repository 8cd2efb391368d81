package com.alibaba.android.dingtalkbase.rpc;

import com.selrovel.idl.client.RequestHandler;

/**
 * IDL request handler whose answer arrives in onLoadSuccess.
 */
public abstract class RequestCallback<T> extends RequestHandler<T> {
    public abstract void onLoadSuccess(T result);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }
}
