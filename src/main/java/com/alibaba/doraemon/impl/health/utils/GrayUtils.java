package com.alibaba.doraemon.impl.health.utils;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;

/**
 * The health statistics' gray switches, as the program gives them.
 */
public final class GrayUtils {
    private GrayUtils() {
    }

    /** Whether startup work of the statistics moves off the calling thread; off without switches. */
    public static boolean isLauncherStartupOptEnabled() {
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        return provider != null && provider.isLauncherStartupOptEnabled();
    }
}
