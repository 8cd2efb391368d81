package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;

/**
 * The remote (gray) switches of the modules: the values the config service pushed, the caller's
 * default until then.
 */
public class GaeaConfigInterface {
    private static final GaeaConfigInterface INSTANCE = new GaeaConfigInterface();
    private final java.util.Map<String, String> values = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /** A switch value pushed by the config service. */
    public void updateModuleConfig(String module, String key, String value) {
        values.put(module + "/" + key, value);
    }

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
        String value = values.get(module + "/" + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public boolean getBooleanSwitch(String module, String key, boolean syncFirst, boolean defaultValue) {
        return getModuleBoolean(module, key, defaultValue, syncFirst);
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

    public String getString(GaeaConfigKey key, String defaultValue) {
        return defaultValue;
    }
}
