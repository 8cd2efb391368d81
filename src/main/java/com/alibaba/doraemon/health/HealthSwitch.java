package com.alibaba.doraemon.health;

/**
 * Where the health monitors find their switches.
 */
public class HealthSwitch {
    private static volatile HealthSwitchProvider sProvider;

    public static void setSwitchProvider(HealthSwitchProvider provider) {
        sProvider = provider;
    }

    public static HealthSwitchProvider getSwitchProvider() {
        return sProvider;
    }
}
