/*
 * Contract for reporting a power snapshot as normal or as an error, each call gated by a boolean
 * flag from the caller.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

public interface IPowerStats {
    void reportNormalPowerStats(boolean triggered, PowerStatsModel model);
    void reportErrPowerStats(boolean triggered, String errorType, PowerStatsModel model);
    void reportErrPowerStats(boolean triggered, String errorType, String ruleType, PowerStatsModel model);
}
