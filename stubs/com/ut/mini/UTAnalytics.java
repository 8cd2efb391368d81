// Stand-in for the maker's user-tracking SDK (com.ut.mini): the tracker that pages are reported to; it keeps the current page name.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final Tracker tracker = new Tracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public Tracker getDefaultTracker() {
        return tracker;
    }

    public static class Tracker {
        private final java.util.Map<String, String> globalProperties = new java.util.concurrent.ConcurrentHashMap<>();

        /** A property sent with every hit from now on. */
        public void setGlobalProperty(String key, String value) {
            globalProperties.put(key, value);
        }

        public void updatePageName(Object page, String pageName) {
            UTPageHitHelper.getInstance().currentPageName = pageName;
        }
    }
}
