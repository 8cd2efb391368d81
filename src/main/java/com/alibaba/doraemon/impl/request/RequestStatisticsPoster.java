package com.alibaba.doraemon.impl.request;

/**
 * Tells the request log whether a request was answered from the cache, and how a download went.
 */
public class RequestStatisticsPoster {
    public static void notifyHitCacheSuccess(String url, String tag) {
        Util.networkLog("hit cache ", url, " tag=", tag);
    }

    public static void notifyHitCacheFailed(String url, String tag) {
        Util.networkLog("miss cache ", url, " tag=", tag);
    }

    public static void notifyRequestStart(String url, String tag) {
        Util.networkLog("start ", url, " tag=", tag);
    }

    public static void notifyResultSuccess(long size, long costTime, String url, String tag) {
        Util.networkLog("success ", url, " tag=", tag, " size=", String.valueOf(size), " cost=", String.valueOf(costTime));
    }

    public static void notifyResultFailed(long code, long costTime, String url, String tag, String msg) {
        Util.networkLog("failed ", url, " tag=", tag, " code=", String.valueOf(code), " cost=", String.valueOf(costTime), " ", msg);
    }
}
