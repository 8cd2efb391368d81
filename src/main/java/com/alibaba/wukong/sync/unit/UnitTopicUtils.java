package com.alibaba.wukong.sync.unit;

import com.alibaba.wukong.sync.SyncConstants;
import com.alibaba.wukong.sync.SyncType;

/** The topic names of the sync types. */
public final class UnitTopicUtils {
    private UnitTopicUtils() {
    }

    /** The topic a sync type's pushes come on; null for a type of no topic. */
    public static String getTopicNameFromSyncType(SyncType syncType) {
        if (syncType == null) {
            return null;
        }
        switch (syncType) {
            case SYNC:
                return SyncConstants.SYNC_TOPIC;
            case SYNC_A:
                return SyncConstants.SYNC_A_TOPIC;
            case SYNC_B:
                return SyncConstants.SYNC_B_TOPIC;
            case SYNC_DEVICE:
                return SyncConstants.SYNC_DEVICE_TOPIC;
            case SYNC_UNIT_FO:
                return SyncConstants.SYNC_UNIT_FO_TOPIC;
            case SYNC_PARA:
                return SyncConstants.SYNC_PARA;
            case FAIL_OVER:
                return SyncConstants.SYNC_FAIL_OVER;
            default:
                return null;
        }
    }
}
