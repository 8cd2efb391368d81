package com.alibaba.wukong.sync.unit;

import com.alibaba.wukong.sync.SyncType;
import com.alibaba.wukong.sync.unit.syncinfo.AbstractUnitSyncInfoManager;

/**
 * The sync position managers of the server's units, by topic, unit and extra type. No file of the
 * build makes one (a unit's own tooLong2 sync would), so a push that names a unit finds none and
 * is refused.
 */
public final class UnitTopicSyncInfoManager {
    private static final UnitTopicSyncInfoManager INSTANCE = new UnitTopicSyncInfoManager();

    public static UnitTopicSyncInfoManager getInstance() {
        return INSTANCE;
    }

    /** The manager of the topic of the sync type in the unit; null when none is made. */
    public AbstractUnitSyncInfoManager getUnitSyncInfoManager(SyncType syncType, String unit, int extraType) {
        return null;
    }
}
