package com.alibaba.doraemon;

import com.alibaba.doraemon.request.CacheClient;

/**
 * The course of each request of the "REQUEST" artifact (waiting, started, merged with a request
 * for the same url, answered from the cache, failed), told to the request log.
 */
public class RequestEnv {
    private static final String TAG = "RequestEnv";

    /** The image artifact's cache client; none is set in this program, so no request counts as an image's. */
    public static boolean isImageCacheClient(CacheClient client) {
        return false;
    }

    public static void notifyOnRequestWait(String url) {
        DoraemonLog.outLogDebug(TAG, "wait " + url);
    }

    public static void notifyOnRequestTriggered(String url) {
        DoraemonLog.outLogDebug(TAG, "triggered " + url);
    }

    public static void notifyOnRequestDuplicate(String url) {
        DoraemonLog.outLogDebug(TAG, "duplicate " + url);
    }

    public static void notifyOnRequestCacheHit(String url) {
        DoraemonLog.outLogDebug(TAG, "cache hit " + url);
    }

    public static void notifyOnError(String url, String code, String msg) {
        DoraemonLog.outLogError(TAG, "error " + url + " " + code + " " + msg);
    }
}
