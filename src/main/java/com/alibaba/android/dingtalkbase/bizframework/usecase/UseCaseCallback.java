/*
 * Receives a use case's outcome: the typed response on success, or an error code and message.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

public interface UseCaseCallback<T extends UseCase.ResponseValue> {
    /***
     * 请求成功后回调
     */
    void onSuccess(T response);

    /**
     * 请求失败回调
     */
    void onError(String errCode, String errMsg);
}
