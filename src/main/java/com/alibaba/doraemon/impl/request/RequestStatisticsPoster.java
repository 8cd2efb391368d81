package com.alibaba.doraemon.impl.request;

/**
 * Tells the request log whether a request was answered from the cache.
 */
public class RequestStatisticsPoster {
    public static void notifyHitCacheSuccess(String url, String tag) {
        Util.networkLog("hit cache ", url, " tag=", tag);
    }

    public static void notifyHitCacheFailed(String url, String tag) {
        Util.networkLog("miss cache ", url, " tag=", tag);
    }
}
