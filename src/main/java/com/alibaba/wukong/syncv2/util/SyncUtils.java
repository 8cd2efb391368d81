package com.alibaba.wukong.syncv2.util;

import com.alibaba.wukong.sync.impl.SyncInfo;

/** Helpers of the sync engine. */
public final class SyncUtils {
    private SyncUtils() {
    }

    /** The position of a topic the server gave none for: its start. */
    public static SyncInfo getDefaultSyncInfo(String topic) {
        SyncInfo info = new SyncInfo();
        info.mTopic = topic;
        return info;
    }
}
