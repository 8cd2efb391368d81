package com.alibaba.android.search.service;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The market activities whose banners the search page shows for their keywords.
 */
public class MarketActivitySearchEntryManager {
    private static final MarketActivitySearchEntryManager INSTANCE = new MarketActivitySearchEntryManager();

    /** An activity's banner: 1 a plain one, 3 one whose shows and clicks are counted. */
    public static class ActivityConfig {
        public int type;
        public String keyword;
        public String jumpUrl;
        public String bannerMediaId;
        public Map<String, String> extension;
    }

    private final Map<String, ActivityConfig> configs = new HashMap<String, ActivityConfig>();
    /** The config last found for a keyword. */
    public ActivityConfig currentConfig;

    public static MarketActivitySearchEntryManager getInstance() {
        return INSTANCE;
    }

    public static String getPageName() {
        return "Page_Search";
    }

    public synchronized void putActivityConfig(ActivityConfig config) {
        configs.put(config.keyword, config);
    }

    public synchronized ActivityConfig getActivityConfig(String keyword) {
        ActivityConfig config = TextUtils.isEmpty(keyword) ? null : configs.get(keyword);
        if (config != null) {
            currentConfig = config;
        }
        return config;
    }
}
