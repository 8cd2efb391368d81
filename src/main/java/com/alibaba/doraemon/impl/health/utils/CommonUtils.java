package com.alibaba.doraemon.impl.health.utils;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;

/**
 * The health statistics' reading of the program's switches.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The least time (ms) between two reads of the uid's traffic counters into the traffic trace;
     * 0 (none read) when the program gave no switches.
     */
    public static Integer getMonitorTrafficStatsInterval() {
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        return provider == null ? 0 : provider.getMonitorTrafficStatsInterval();
    }
}
