/*
 * Implements IPowerStats by forwarding each report to the matching static HealthPowerStats commit
 * method, only when the boolean flag is true. A false flag drops the report.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

public class PowerStatsImpl implements IPowerStats {
    @Override
    public void reportNormalPowerStats(boolean statsEnabled, PowerStatsModel model) {
        if (statsEnabled) {
            HealthPowerStats.commitNormaStats(model);
        }
    }

    @Override
    public void reportErrPowerStats(boolean statsEnabled, String errorType, PowerStatsModel model) {
        if (statsEnabled) {
            HealthPowerStats.commitErrorStats(model, errorType);
        }
    }

    @Override
    public void reportErrPowerStats(boolean statsEnabled, String errorType, String ruleType, PowerStatsModel model) {
        if (statsEnabled) {
            HealthPowerStats.commitErrorStats(model, errorType, ruleType);
        }
    }
}
