package com.alibaba.android.dingtalk.circle.profession.data;

/**
 * Hears data read from the local cache, before or instead of the network answer.
 */
public interface ICacheListener<T> {
    void onCacheReceived(T data);
}
