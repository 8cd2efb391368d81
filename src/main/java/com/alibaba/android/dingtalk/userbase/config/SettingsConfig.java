package com.alibaba.android.dingtalk.userbase.config;

/**
 * Which entries the settings screens offer. A build may leave an entry out; this one offers all.
 */
public class SettingsConfig {
    private static final SettingsConfig INSTANCE = new SettingsConfig();

    public enum EntryType {
        GENERAL_PRIVACY_CHAT,
        PRIVACY_CIRCLE,
        PRIVACY_WORK_CIRCLE
    }

    public static SettingsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEntryEnabled(EntryType type) {
        return type != null;
    }
}
