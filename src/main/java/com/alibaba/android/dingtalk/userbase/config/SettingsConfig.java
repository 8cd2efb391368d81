package com.alibaba.android.dingtalk.userbase.config;

/**
 * Which entries the settings screens offer: the app's configuration (SettingsConfigImpl) decides.
 */
public class SettingsConfig {
    private static final SettingsConfig INSTANCE = new com.alibaba.android.rimet.config.user.SettingsConfigImpl();

    public enum EntryType {
        GENERAL_PRIVACY_CHAT("general_privacy_chat"),
        PRIVACY_CIRCLE("privacy_circle"),
        PRIVACY_WORK_CIRCLE("privacy_work_circle");

        private final String mJsonKey;

        EntryType(String jsonKey) {
            mJsonKey = jsonKey;
        }

        public String getJsonKey() {
            return mJsonKey;
        }
    }

    public static SettingsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEntryEnabled(EntryType type) {
        return type != null;
    }
}
