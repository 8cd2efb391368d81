/*
 * Chainable result contract. The then variants map a success value, the catch variants map a
 * Throwable to a replacement, and the finally variants take a Void input. Promise variants take
 * mappers returning a Promise; Do variants take mappers returning a plain value.
 */
package com.alibaba.dingtalk.dingtalkframework.api.promise;

import com.alibaba.dingtalk.dingtalkframework.api.promise.function.Function;

public interface Promise<T> {

    <R> Promise<R> thenPromise(Function<? super T, ? extends Promise<? extends R>> mapper);

    <R> Promise<R> thenDo(Function<? super T, ? extends R> mapper);

    Promise<T> catchPromise(Function<? super Throwable, ? extends Promise<? extends T>> onError);

    Promise<T> catchDo(Function<? super Throwable, ? extends T> onError);

    <R> Promise<R> finallyPromise(Function<Void, ? extends Promise<? extends R>> onFinally);

    <R> Promise<R> finallyDo(Function<Void, ? extends R> onFinally);
}
