package com.alibaba.android.dingtalk.config.base;

import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's switch configuration: values pushed by the config service, the caller's default until then.
 */
public class ConfigInterface {
    private static final ConfigInterface INSTANCE = new ConfigInterface();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static ConfigInterface getInstance() {
        return INSTANCE;
    }

    public void updateConfig(ConfigKey key, String value) {
        values.put(key.name(), value);
    }

    public boolean getSwitch(ConfigKey key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public boolean getBoolean(ConfigKey key, boolean defValue) {
        String value = values.get(key.name());
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public String getString(ConfigKey key, String defValue) {
        String value = values.get(key.name());
        return value == null ? defValue : value;
    }

    public static ConfigInterface getInterfaceImpl() {
        return getInstance();
    }
}
