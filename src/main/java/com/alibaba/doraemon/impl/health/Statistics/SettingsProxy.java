package com.alibaba.doraemon.impl.health.Statistics;

import com.alibaba.doraemon.health.HealthSettings;

/**
 * Holds the settings the program gave the health statistics.
 */
public final class SettingsProxy {
    private static final SettingsProxy INSTANCE = new SettingsProxy();
    private volatile HealthSettings settings;

    public static SettingsProxy getInstance() {
        return INSTANCE;
    }

    public void setHealthSettings(HealthSettings settings) {
        this.settings = settings;
    }

    /** No one is a VIP user before the program gives its settings. */
    public boolean isVipUser() {
        HealthSettings current = settings;
        return current != null && current.isVipUser();
    }

    public long getBgTrafficThreshold() {
        HealthSettings current = settings;
        return current == null ? Long.MAX_VALUE : current.getBgTrafficThreshold();
    }
}
