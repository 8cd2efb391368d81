// Stand-in for the maker's security AOP SDK's strategy config, which can't be had: it keeps the
// strategies the program hands it and whether they are forced on.
package com.alibaba.wireless.security.aopsdk.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<Object, Object> config = new ConcurrentHashMap<Object, Object>();
    private volatile boolean forced;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void onConfigChanged(Map config) {
        this.config.putAll(config);
    }

    public void forceEnable() {
        forced = true;
    }
}
