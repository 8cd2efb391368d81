// Stands in for the UT analytics SDK's page tracker: the name of the page the tracker was last told.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();
    volatile String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }
}
