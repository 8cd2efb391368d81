package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;

/**
 * Receives the result of one REST call made through a ServiceClient: the parsed result, or the
 * server's refusal, or a failure to reach it; onPostExecute follows a result once it was handed on.
 */
public interface RpcCallback<T> {

    void onSuccess(T result);

    void onServiceException(ServiceException serviceException);

    void onNetworkException(NetworkException networkException);

    void onPostExecute(T result);

    /** The result of a call that answers nothing. */
    final class Void {
    }
}
