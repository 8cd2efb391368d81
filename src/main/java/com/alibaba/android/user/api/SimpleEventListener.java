package com.alibaba.android.user.api;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** A listener that takes the result or the error and no progress. */
public abstract class SimpleEventListener<T> implements ApiEventListener<T> {
    @Override
    public void onProgress(T data, int progress) {
    }
}
