package com.alibaba.android.search.utils;

import unnamed.FeatureToggle2;

/**
 * Helpers and switches of the search page.
 */
public class SearchUtils {

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /** A stored switch value: "1" (as the switches are stored) or "true" is on. */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean isSearchTipsEnabled() {
        return FeatureToggle2.isEnabled("search_tips", false);
    }

    public static boolean isNewSearchMoreEnabled() {
        return FeatureToggle2.isEnabled("search_new_search_more", false);
    }

    public static boolean isExploreEntryEnabled() {
        return FeatureToggle2.isEnabled("search_explore_entry", false);
    }

    /** Results of a kind with no tab of its own open on the search-more page; no file names a switch for it, so it is on. */
    public static boolean isSearchMoreEnabled() {
        return true;
    }
}
