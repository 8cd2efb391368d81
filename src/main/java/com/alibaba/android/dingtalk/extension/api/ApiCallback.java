/*
 * Async result: a typed value, or an error code and message.
 */
package com.alibaba.android.dingtalk.extension.api;

public interface ApiCallback<T> {

    void onSuccess(T result);

    void onException(String code, String message);

}
