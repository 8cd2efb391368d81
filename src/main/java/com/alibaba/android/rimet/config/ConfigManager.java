package com.alibaba.android.rimet.config;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The app's entry switches: each section of the exclusive config names which of its entries are on. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** An entry the config leaves unset counts as enabled. */
    public boolean isEnabled(String section, String jsonKey) {
        return GaeaConfigInterface.getInstance().getBoolean(section, jsonKey, true);
    }
}
