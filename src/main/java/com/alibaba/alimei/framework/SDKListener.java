package com.alibaba.alimei.framework;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/** Result of a mail SDK call: the data, or the error. */
public interface SDKListener<T> {
    void onSuccess(T data);

    void onException(AlimeiSdkException exception);
}
