package com.alibaba.dingtalk.datarepo;

/**
 * The answer of a repository call: the data (a collection of objects for a query), or the error.
 */
public interface RepositoryCallback {
    void onSuccess(Object data);

    void onException(String errorCode, String reason);
}
