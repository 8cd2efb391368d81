// Stands in for the UT analytics SDK's page tracker; no page is tracked here, so there is no
// current page name.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return null;
    }
}
