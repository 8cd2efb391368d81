// Stand-in for the location SDK's location cache (the maker's, can't be had): holds the last location
// put in it, answered while no older than asked.
package com.alipay.mobilelbs.biz.cache;

import com.alipay.mobile.common.lbs.LBSLocation;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private LBSLocation location;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putLBSLocation(LBSLocation location) {
        this.location = location;
    }

    public synchronized LBSLocation getLBSLocationFromCache(long maxAge) {
        if (location == null) {
            return null;
        }
        return maxAge <= 0 || System.currentTimeMillis() - location.getTime() <= maxAge ? location : null;
    }
}
