package com.alibaba.doraemon.request;

/**
 * Hears each request of the "REQUEST" artifact: its start, cache hit or miss, the bytes it moved,
 * its result and its end. The scene is the request's tag.
 */
public interface RequestStatisticsListener {
    void onRequestStart(String url, String scene);

    void onRequestSuccess(long txBytes, long rxBytes, String url, String scene);

    void onHitCacheSuccess(String url, String scene);

    void onRequestFailed(long txBytes, long rxBytes, String url, String scene, String error);

    void onHitCacheFailed(String url, String scene);

    void onRequestEnd(String url, String scene);

    void onRequestTraffic(long txBytes, long rxBytes, String url, String scene);
}
