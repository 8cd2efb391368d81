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

    /** The home config's entries by tab key; nothing in the build loads them, so every tab is shown. */
    public java.util.Map<String, unnamed.ConfigItem> configMap = new java.util.HashMap<>();

    /** The conversation "plus" panel's entries by key, handed out as they are. */
    public java.util.Map<String, unnamed.ConversationConfigItem> conversationConfigMap = new java.util.HashMap<>();

    /** The "found" page's entries by key. */
    public java.util.Map<String, unnamed.FoundConfigEntry> foundConfigMap = new java.util.HashMap<>();
}
