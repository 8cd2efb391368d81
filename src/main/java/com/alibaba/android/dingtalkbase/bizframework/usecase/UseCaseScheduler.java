/*
 * Abstracts how use case work is run and how its success or error results are handed to a
 * callback.
 */
package com.alibaba.android.dingtalkbase.bizframework.usecase;

public interface UseCaseScheduler {
    void execute(Runnable runnable);


    <T extends UseCase.ResponseValue> void notifyResponse(final T response, final UseCaseCallback<T> useCaseCallback);

    <T extends UseCase.ResponseValue> void notifyError(final String errCode, final String errMsg,final UseCaseCallback<T> useCaseCallback);
}
