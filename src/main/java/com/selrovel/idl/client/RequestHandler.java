package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;

/**
 * Gets the outcome of one RPC call: the decoded result, or the error.
 */
public abstract class RequestHandler<T> {
    public abstract void onSuccess(T result);

    public abstract void caught(ResultError error, Throwable exception);
}
