package com.alibaba.android.dingtalkbase.bizframework.usecase;

/**
 * Callers set requestValues and callback on the public fields before calling execute.
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
    public Q requestValues;//请求参数
    public UseCaseCallback<P> callback;//请求结果的回调


    public final void execute() {
        // No null check here: an unset requestValues reaches the subclass as null.
        executeUseCase(requestValues);
    }

    /**
     * Executes the use case.
     *
     * @param values the input request values
     */
    protected abstract void executeUseCase(Q values);


    /**
     * Data passed to a request.
     */
    public interface RequestValues {}

    /**
     * Data received from a request.
     */
    public interface ResponseValue {}
}
