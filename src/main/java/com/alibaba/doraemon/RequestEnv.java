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

    /** A download over the long connection started. */
    public static void notifyOnDownloadStart(String url) {
        DoraemonLog.outLogDebug(TAG, "download start " + url);
    }

    /** The first segment of a download (small or huge) came. */
    public static void notifyOnDownloadFirstSegment(String url, String type) {
        DoraemonLog.outLogDebug(TAG, "first segment " + type + " " + url);
    }

    /** The last segment of a download (small or huge) came and the file is whole. */
    public static void notifyOnDownloadLastSegment(String url, String type) {
        DoraemonLog.outLogDebug(TAG, "last segment " + type + " " + url);
    }

    /** A segment was skipped: reason 1, it did not start where the bytes so far end; 2, its bytes do not fill its range. */
    public static void notifyOnDownloadSegmentError(String url, String type, int reason) {
        DoraemonLog.outLogError(TAG, "segment skipped " + type + " " + reason + " " + url);
    }

    /** The segments of a download did not add up (offset, length, total size or crc). */
    public static void onDownloadSegmentError(String url, boolean isHuge, String error) {
        DoraemonLog.outLogError(TAG, "segment error " + (isHuge ? "huge " : "small ") + error + " " + url);
    }
}
