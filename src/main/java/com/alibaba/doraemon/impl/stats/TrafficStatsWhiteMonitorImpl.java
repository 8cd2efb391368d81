/*
 * Keeps a set of StatsWhiteCallback objects and answers queries by picking the first one, in
 * registration order, whose isWhiteStats() returns true. Registration ignores null and duplicates,
 * and the copy-on-write set lets lookups run while callbacks are added or removed.
 */
package com.alibaba.doraemon.impl.stats;

import com.alibaba.doraemon.stats.StatsWhiteCallback;
import com.alibaba.doraemon.stats.TrafficStatsWhiteMonitor;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public class TrafficStatsWhiteMonitorImpl implements TrafficStatsWhiteMonitor {
    private static final String TAG = "NetworkStatusMonitorImpl";
    private CopyOnWriteArraySet<StatsWhiteCallback> mStatsWhiteCallbacks = new CopyOnWriteArraySet();

    @Override
    public void registerStatsWhiteCallback(StatsWhiteCallback statsWhiteCallback) {
        if (statsWhiteCallback != null) {
            this.mStatsWhiteCallbacks.add(statsWhiteCallback);
        }
    }

    @Override
    public void unregisterStatsWhiteCallback(StatsWhiteCallback statsWhiteCallback) {
        if (statsWhiteCallback != null) {
            this.mStatsWhiteCallbacks.remove(statsWhiteCallback);
        }
    }

    /**
     * Returns the chosen callback's tag, or null if none qualifies; a qualifying callback may
     * itself return null.
     */
    @Override
    public String getWhiteStatsTag() {
        String whiteStatsTag = null;
        for (StatsWhiteCallback callback : mStatsWhiteCallbacks) {
            if (callback != null && callback.isWhiteStats()) {
                whiteStatsTag = callback.getWhiteStatsTag();
                break;
            }
        }
        return whiteStatsTag;
    }

    /**
     * Same selection as getWhiteStatsTag, but returns the callback itself, or null.
     */
    @Override
    public StatsWhiteCallback getStatsWhiteCallback()
    {
        StatsWhiteCallback callback = null;
        Iterator<StatsWhiteCallback> iterator = mStatsWhiteCallbacks.iterator();
        while (iterator.hasNext()) {
            callback = iterator.next();
            if (callback != null && callback.isWhiteStats()) {
                return callback;
            }
        }
        return null;
    }
}
