package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.dingtalk.gaea.config.GaeaServiceInterface;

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

    /** Sets a switch of the person for the module; it answers from then on. */
    public void updateConfig(String module, String key, String value, com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener listener) {
        updateModuleConfig(module, key, value);
        if (listener != null) {
            listener.onSuccess();
        }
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

    public static GaeaConfigInterface getInterfaceImpl() {
        return getInstance();
    }

    public boolean getBoolean(GaeaConfigKey key, boolean defValue) {
        return getBoolean(key.getModule(), key.getValue(), defValue);
    }

    public boolean getKeyBoolean(GaeaConfigKey key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public String getKeyString(GaeaConfigKey key, String defValue) {
        return getString(key.getModule(), key.getValue(), defValue);
    }

    /** The value the config service holds for the key of the module; the caller's default without one. */
    public boolean getBoolean(String module, String key, boolean defValue) {
        return GaeaServiceInterface.getInterfaceImpl().getBoolean(module, key, defValue);
    }

    /** As getBoolean; cached says whether a cached value may answer, which the service decides. */
    public boolean getBoolean(String module, String key, boolean defValue, boolean cached) {
        return getBoolean(module, key, defValue);
    }

    public String getString(String module, String key, String defValue) {
        return GaeaServiceInterface.getInterfaceImpl().getString(module, key, defValue);
    }

    /** As getString; cached says whether a cached value may answer, which the service decides. */
    public String getString(String module, String key, String defValue, boolean cached) {
        return getString(module, key, defValue);
    }

    public static boolean readBoolean(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public static boolean getBooleanConfig(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public void updateConfig(String module, String key, boolean value, com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener listener) {
        GaeaServiceInterface.getInterfaceImpl().updateBoolean(module, key, value, listener);
    }

    public static String readString(GaeaConfigInterface config, String module, String key, String defValue) {
        return config.getString(module, key, defValue);
    }

    public static boolean getBoolean(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public static String getString(GaeaConfigInterface config, String module, String key, String defValue) {
        return config.getString(module, key, defValue);
    }

    /** As getBoolean of the module's key. */
    public boolean getBooleanConfig(String module, String key, boolean defValue, boolean cached) {
        return getBoolean(module, key, defValue);
    }

    /** The listener is told when the config service changes the key of the module. */
    public void registerListener(String module, String key, com.alibaba.dingtalk.gaea.config.ConfigChangeListener listener) {
        GaeaServiceInterface.getInterfaceImpl().addConfigChangeListener(module, key, listener);
    }

    public void unregisterListener(String module, String key, com.alibaba.dingtalk.gaea.config.ConfigChangeListener listener) {
        GaeaServiceInterface.getInterfaceImpl().removeConfigChangeListener(module, key, listener);
    }

    public String getString(GaeaConfigKey key, String defaultValue) {
        return defaultValue;
    }
}
