package com.alibaba.android.searchengine.proxy;

/**
 * Measures how long the local search engine's index and table work takes, through the host.
 */
public interface IStatisticsUtils {

    void startDurationStatistics(String statisticValue);

    void endDurationStatistics(String statisticValue);
}
