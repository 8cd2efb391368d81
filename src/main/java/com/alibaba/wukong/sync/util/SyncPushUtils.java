package com.alibaba.wukong.sync.util;

import com.alibaba.wukong.sync.SyncDataHandler;

public final class SyncPushUtils {
    /** A sync handler must name the stream it reads. */
    public static void throwExceptionNotStreamId(SyncDataHandler.TypeFilter filter) {
        throw new IllegalArgumentException("sync handler has no stream id: " + filter.getObjectTypes());
    }
}
