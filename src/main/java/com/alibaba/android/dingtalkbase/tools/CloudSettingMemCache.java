package com.alibaba.android.dingtalkbase.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud settings of the signed-in person, kept in memory by module and key as the settings
 * sync delivers them.
 */
public class CloudSettingMemCache {
    private static final CloudSettingMemCache INSTANCE = new CloudSettingMemCache();
    private final Map<String, String> values = new HashMap<>();

    public static CloudSettingMemCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putValue(String module, String key, String value) {
        values.put(module + "/" + key, value);
    }

    /** The setting's value; null until one has been delivered. */
    public synchronized String getValue(String module, String key) {
        return values.get(module + "/" + key);
    }

    public String getSetting(String module, String key) {
        return getValue(module, key);
    }
}
