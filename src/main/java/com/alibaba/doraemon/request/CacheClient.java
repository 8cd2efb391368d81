package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * Where a request's answer is kept and read back from, under the request's cache key.
 */
public interface CacheClient {
    /** Keeps the body (size bytes) with its description (the headers as JSON). */
    boolean onSaveData(Request request, InputStream stream, long size, byte[] description);

    /** The kept answer, or null when there is none. */
    Response onReadData(Request request);

    boolean onRemoveData(Request request);

    /** Writes one segment of the body at offset; isLast completes it. A cache that keeps whole bodies only takes none. */
    default boolean onSaveSegmentData(Request request, long offset, InputStream data, boolean isLast, byte[] description) {
        return false;
    }
}
