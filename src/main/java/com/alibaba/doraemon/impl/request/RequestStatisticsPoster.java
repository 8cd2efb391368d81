package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestStatisticsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the request log, and the statistics listeners registered through the "REQUEST" artifact,
 * whether a request was answered from the cache, and how a download went: its start, its result
 * with the bytes it brought, and its end.
 */
public class RequestStatisticsPoster {
    private static final List<RequestStatisticsListener> sListeners = new CopyOnWriteArrayList<RequestStatisticsListener>();

    public static void registerStatisticsListener(RequestStatisticsListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void unregisterStatisticsListener(RequestStatisticsListener listener) {
        sListeners.remove(listener);
    }

    public static void notifyHitCacheSuccess(String url, String tag) {
        Util.networkLog("hit cache ", url, " tag=", tag);
        for (RequestStatisticsListener listener : sListeners) {
            listener.onHitCacheSuccess(url, tag);
        }
    }

    public static void notifyHitCacheFailed(String url, String tag) {
        Util.networkLog("miss cache ", url, " tag=", tag);
        for (RequestStatisticsListener listener : sListeners) {
            listener.onHitCacheFailed(url, tag);
        }
    }

    public static void notifyRequestStart(String url, String tag) {
        Util.networkLog("start ", url, " tag=", tag);
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestStart(url, tag);
        }
    }

    /** The download brought size bytes. */
    public static void notifyResultSuccess(long size, long costTime, String url, String tag) {
        Util.networkLog("success ", url, " tag=", tag, " size=", String.valueOf(size), " cost=", String.valueOf(costTime));
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestTraffic(0, size, url, tag);
            listener.onRequestSuccess(0, size, url, tag);
            listener.onRequestEnd(url, tag);
        }
    }

    public static void notifyResultFailed(long code, long costTime, String url, String tag, String msg) {
        Util.networkLog("failed ", url, " tag=", tag, " code=", String.valueOf(code), " cost=", String.valueOf(costTime), " ", msg);
        for (RequestStatisticsListener listener : sListeners) {
            listener.onRequestFailed(0, 0, url, tag, msg);
            listener.onRequestEnd(url, tag);
        }
    }
}
