package com.alibaba.wukong.sync.unit.syncinfo;

import com.alibaba.wukong.sync.AbstractSyncInfoManager;

/** The sync position manager of one topic in one unit of the server. */
public abstract class AbstractUnitSyncInfoManager extends AbstractSyncInfoManager {
    public final String mUnit;

    public AbstractUnitSyncInfoManager(String unit) {
        mUnit = unit;
    }

    @Override
    public String getUnit() {
        return mUnit;
    }
}
