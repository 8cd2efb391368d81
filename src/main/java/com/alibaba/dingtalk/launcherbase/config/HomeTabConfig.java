package com.alibaba.dingtalk.launcherbase.config;

/**
 * Which home tabs and which items of their title bars are shown. The app's configuration
 * subclasses it (HomeTabConfigImpl); without one everything is shown.
 */
public class HomeTabConfig {

    /** A home tab, by its key in the home config (the work tab's is its module's, "oa"). */
    public enum TabType {
        OA("oa");

        private final String mJsonKey;

        TabType(String jsonKey) {
            mJsonKey = jsonKey;
        }

        public String getJsonKey() {
            return mJsonKey;
        }
    }

    /** An item of a tab's title bar, by its key; no file names an item yet. */
    public enum TitleBarItemType {
        ;

        private final String mJsonKey;

        TitleBarItemType(String jsonKey) {
            mJsonKey = jsonKey;
        }

        public String getJsonKey() {
            return mJsonKey;
        }
    }

    private static HomeTabConfig sInstance;

    public static synchronized HomeTabConfig getInstance() {
        if (sInstance == null) {
            sInstance = new HomeTabConfig();
        }
        return sInstance;
    }

    public static synchronized void setInstance(HomeTabConfig config) {
        sInstance = config;
    }

    public boolean isTabEnabled(TabType tabType) {
        return true;
    }

    public boolean isTitleBarItemEnabled(TabType tabType, TitleBarItemType titleBarItemType) {
        return true;
    }
}
