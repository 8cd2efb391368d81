package com.alibaba.android.search.service;

import java.util.Map;

/**
 * The market activities whose banners the search page shows for their keywords. Their configs come
 * from the server's market config, which no file of this build fetches, so no keyword has one.
 */
public class MarketActivitySearchEntryManager {
    private static final MarketActivitySearchEntryManager INSTANCE = new MarketActivitySearchEntryManager();

    /** An activity's banner: 1 a plain one, 3 one whose shows and clicks are counted. */
    public static class ActivityConfig {
        public int type;
        public String jumpUrl;
        public String bannerMediaId;
        public Map<String, String> extension;
    }

    /** The config last found for a keyword. */
    public ActivityConfig currentConfig;

    public static MarketActivitySearchEntryManager getInstance() {
        return INSTANCE;
    }

    public static String getPageName() {
        return "Page_Search";
    }

    public ActivityConfig getActivityConfig(String keyword) {
        return null;
    }
}
