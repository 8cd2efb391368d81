/*
 * Generic callback that reports either a typed result or an exception.
 */
package com.alibaba.wukong.openav.internal.channel;

public interface HttpCallback<T> {

    void onSuccess(T result);

    void onException(Exception e);

}
