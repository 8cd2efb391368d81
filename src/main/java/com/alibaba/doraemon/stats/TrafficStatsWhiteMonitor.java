package com.alibaba.doraemon.stats;

/**
 * The "TRAFFICSTATSWHITE" artifact: the features whose traffic is allowed, and the first of them
 * that is allowed now.
 */
public interface TrafficStatsWhiteMonitor {
    void registerStatsWhiteCallback(StatsWhiteCallback callback);

    void unregisterStatsWhiteCallback(StatsWhiteCallback callback);

    String getWhiteStatsTag();

    StatsWhiteCallback getStatsWhiteCallback();
}
