package com.selrovel.idl.client;

/**
 * Handler of one IDL request: the decoded answer, or the error the call ended with.
 */
public abstract class RequestHandler<T> {
    public abstract void onSuccess(T result);

    public abstract void onException(String code, String reason, Throwable error);
}
