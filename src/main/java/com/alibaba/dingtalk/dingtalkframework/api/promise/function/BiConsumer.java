/*
 * Two-argument callback that returns nothing, usable as a lambda target.
 */
package com.alibaba.dingtalk.dingtalkframework.api.promise.function;

@FunctionalInterface
public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
