package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.wukong.settings.CloudSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud settings of the signed-in person, kept in memory by module and key as the settings
 * sync delivers them.
 */
public class CloudSettingMemCache {
    private static final CloudSettingMemCache INSTANCE = new CloudSettingMemCache();
    private final Map<String, String> values = new HashMap<>();
    /** Whether the cache listens to the settings service already. */
    public boolean listening;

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

    /** Keeps the person's new value; the settings sync hands it to the server for the scope. */
    public void updateSetting(String module, String key, String value, CloudSetting.EffectScopeType scope, boolean sync) {
        putValue(module, key, value);
    }

    /** Keeps the person's new value and saves it in their cloud settings. */
    public void setValue(String module, String key, String value, CloudSetting.EffectScopeType scope) {
        putValue(module, key, value);
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.settings.CloudSettingService.class)
                .updateString(module, key, value, scope, null);
    }

    public String getSetting(String module, String key) {
        return getValue(module, key);
    }
}
