// Stand-in for the location SDK's location cache (the maker's, can't be had): the SDK's location service
// fills it with its fixes, and that service is not in the program, so it holds no location.
package com.alipay.mobilelbs.biz.cache;

import com.alipay.mobile.common.lbs.LBSLocation;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public LBSLocation getLBSLocationFromCache(long maxAge) {
        return null;
    }
}
