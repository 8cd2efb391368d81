/*
 * Single-argument callback that returns nothing, usable as a lambda target.
 */
package com.alibaba.dingtalk.dingtalkframework.api.promise.function;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
