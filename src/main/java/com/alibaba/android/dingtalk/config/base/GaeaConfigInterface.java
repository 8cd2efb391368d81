package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;

/**
 * The remote (gray) switches of the modules. No config service pushes values in this program, so
 * each switch reads its caller's default.
 */
public class GaeaConfigInterface {
    private static final GaeaConfigInterface INSTANCE = new GaeaConfigInterface();

    public static GaeaConfigInterface getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(GaeaConfigKey key, boolean defaultValue) {
        return defaultValue;
    }

    /** The switch for one id (a user or an org). */
    public boolean isEnabledFor(GaeaConfigKey key, long id, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getBooleanConfig(GaeaConfigKey key, boolean defaultValue) {
        return defaultValue;
    }

    public boolean getModuleBoolean(String module, String key, boolean defaultValue, boolean syncFirst) {
        return defaultValue;
    }

    public boolean getBooleanSwitch(String module, String key, boolean syncFirst, boolean defaultValue) {
        return defaultValue;
    }

    public static boolean getModuleFlag(GaeaConfigInterface config, String module, String key, boolean defaultValue) {
        return config.getModuleBoolean(module, key, defaultValue, true);
    }

    public static boolean readBooleanSwitch(GaeaConfigInterface config, String module, String key, boolean defaultValue) {
        return config.getModuleBoolean(module, key, defaultValue, true);
    }

    public static String getStringConfig(GaeaConfigInterface config, String module, String key, String defaultValue) {
        return defaultValue;
    }
}
