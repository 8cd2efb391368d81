package com.alibaba.lightapp.runtime.coop.commonreddot.db;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;

import java.util.Collection;
import java.util.Map;

/**
 * The signed-in person's store of the common red dot's badges on the device.
 */
public interface AppBadgeInfoDataSource {

    /** Stores the badges, each replacing the one kept for its business and app; gives how many were stored. */
    int replace(Collection<AppBadgeInfoObject> badges);

    /** The badges kept, by business and app. */
    Map<Long, Map<String, AppBadgeInfoObject>> queryAll();

    /** Removes every badge kept; gives how many were removed. */
    int removeAll();
}
