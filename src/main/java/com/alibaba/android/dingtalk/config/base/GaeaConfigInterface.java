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
        for (com.alibaba.dingtalk.gaea.config.ConfigChangeListener listener : listeners(module, key)) {
            listener.onChanged(module, key, value);
        }
    }

    private final java.util.Map<String, java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener>> listeners =
            new java.util.HashMap<String, java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener>>();

    private synchronized java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener> listeners(String module, String key) {
        java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener> list = listeners.get(module + "/" + key);
        return list == null ? java.util.Collections.<com.alibaba.dingtalk.gaea.config.ConfigChangeListener>emptyList()
                : new java.util.ArrayList<com.alibaba.dingtalk.gaea.config.ConfigChangeListener>(list);
    }

    /** Tells the listener of each new value of the switch. */
    public synchronized void registerListener(String module, String key, com.alibaba.dingtalk.gaea.config.ConfigChangeListener listener) {
        java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener> list = listeners.get(module + "/" + key);
        if (list == null) {
            list = new java.util.ArrayList<com.alibaba.dingtalk.gaea.config.ConfigChangeListener>();
            listeners.put(module + "/" + key, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterListener(String module, String key, com.alibaba.dingtalk.gaea.config.ConfigChangeListener listener) {
        java.util.List<com.alibaba.dingtalk.gaea.config.ConfigChangeListener> list = listeners.get(module + "/" + key);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static boolean getBoolean(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public static String getString(GaeaConfigInterface config, String module, String key, String defValue) {
        return config.getString(module, key, defValue);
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
        return getBoolean(key, defaultValue);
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

    public boolean getBooleanValue(String module, String key, boolean defaultValue, boolean syncFirst) {
        return getModuleBoolean(module, key, defaultValue, syncFirst);
    }

    public boolean getBooleanSwitch(String module, String key, boolean syncFirst, boolean defaultValue) {
        return getModuleBoolean(module, key, defaultValue, syncFirst);
    }

    public static boolean getModuleFlag(GaeaConfigInterface config, String module, String key, boolean defaultValue) {
        return config.getModuleBoolean(module, key, defaultValue, true);
    }

    public static String getModuleFlag(GaeaConfigInterface config, String module, String key, String defaultValue) {
        return config.getString(module, key, defaultValue);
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
        String value = values.get(module + "/" + key);
        if (value != null) {
            return Boolean.parseBoolean(value);
        }
        return GaeaServiceInterface.getInterfaceImpl().getBoolean(module, key, defValue);
    }

    /** As getBoolean; cached says whether a cached value may answer, which the service decides. */
    public boolean getBoolean(String module, String key, boolean defValue, boolean cached) {
        return getBoolean(module, key, defValue);
    }

    /** Whether no value was pushed for the key, so the service (or the default) answers. */
    public boolean isConstant(String module, String key, Long orgId, Object defValue) {
        return !values.containsKey(module + "/" + key);
    }

    /** The org's value of the key, from the service; cached as in getBoolean. */
    public boolean getBoolean(String module, String key, long orgId, boolean defValue, boolean cached) {
        return GaeaServiceInterface.getInterfaceImpl().getBoolean(module, key, orgId, defValue);
    }

    /** The org's value of the key, from the service; cached as in getString. */
    public String getString(String module, String key, long orgId, String defValue, boolean cached) {
        return GaeaServiceInterface.getInterfaceImpl().getString(module, key, orgId, defValue);
    }

    public String getString(String module, String key, String defValue) {
        String value = values.get(module + "/" + key);
        if (value != null) {
            return value;
        }
        return GaeaServiceInterface.getInterfaceImpl().getString(module, key, defValue);
    }

    /** As getString; cached says whether a cached value may answer, which the service decides. */
    public String getString(String module, String key, String defValue, boolean cached) {
        return getString(module, key, defValue);
    }

    public static boolean readBoolean(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public static boolean getBooleanValue(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public static boolean getBooleanConfig(GaeaConfigInterface config, String module, String key, boolean defValue) {
        return config.getBoolean(module, key, defValue);
    }

    public void updateConfig(String module, String key, boolean value, com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener listener) {
        updateConfig(module, key, String.valueOf(value), listener);
    }

    public static String readString(GaeaConfigInterface config, String module, String key, String defValue) {
        return config.getString(module, key, defValue);
    }

    public String getValue(GaeaConfigKey key, String defaultValue) {
        return getKeyString(key, defaultValue);
    }

    public boolean getSwitch(GaeaConfigKey key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** A switch of the module's group; syncFirst as in getModuleBoolean. */
    public boolean getGroupSwitch(String module, String key, boolean defaultValue, boolean syncFirst) {
        return getBoolean(module, key, defaultValue);
    }

    public static boolean readGroupSwitch(GaeaConfigInterface config, String module, String key, boolean defaultValue) {
        return config.getBoolean(module, key, defaultValue);
    }

    /** As getBoolean of the module's key. */
    public boolean getBooleanConfig(String module, String key, boolean defValue, boolean cached) {
        return getBoolean(module, key, defValue);
    }

    public String getString(GaeaConfigKey key, String defaultValue) {
        return defaultValue;
    }
}
