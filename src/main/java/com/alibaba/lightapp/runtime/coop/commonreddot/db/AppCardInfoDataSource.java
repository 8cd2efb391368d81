package com.alibaba.lightapp.runtime.coop.commonreddot.db;

import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;

import java.util.Collection;
import java.util.Map;

/**
 * The signed-in person's store of the common red dot's cards on the device.
 */
public interface AppCardInfoDataSource {

    /** Stores the cards, each replacing the one kept for its business and app; gives how many were stored. */
    int replace(Collection<AppCardInfoObject> cards);

    /** The cards kept, by business and app. */
    Map<Long, Map<String, AppCardInfoObject>> queryAll();

    /** Removes every card kept; gives how many were removed. */
    int removeAll();
}
