/*
 * A config extension plugin registered as "debugConfigExtension" that answers raw-config lookups
 * by config id from an in-memory map. DebugConfigActivity in the same package replaces the map and
 * calls the ConfigManager kept here to announce changes.
 */
package com.alibaba.android.rimet.moban;

import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigExtensionInterface;
import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigManager;
import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import unnamed.RawConfigParser;

@RegisterPlugin("debugConfigExtension")
public class DebugConfigExtension implements ConfigExtensionInterface {

    /**
     * Package-private so DebugConfigActivity can replace it directly; it stays null until
     * something assigns it.
     */
    Map<String, RawConfig> rawConfigMap;
    ConfigManager configManager;


    @Override
    public void init(ConfigManager configManager) {
        // Kept so code outside this class can call notifyConfigChanged after swapping the map.
        this.configManager = configManager;

        if (!TextUtils.isEmpty("")) {
            try {
                rawConfigMap = RawConfigParser.parse("");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RawConfig getRawConfigByConfigId(String configId) {
        // Returns null both before any map is set and for an id missing from the map.
        return rawConfigMap != null ? rawConfigMap.get(configId) : null;
    }

    public static class DebugConfigData implements Serializable {
        public List<JSONObject> data;
    }

}
