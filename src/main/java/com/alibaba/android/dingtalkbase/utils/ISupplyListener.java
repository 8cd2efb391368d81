package com.alibaba.android.dingtalkbase.utils;

/**
 * Hands over a value once it has been obtained, often later and on another thread.
 */
public interface ISupplyListener<T> {
    void onGetResult(T data);
}
