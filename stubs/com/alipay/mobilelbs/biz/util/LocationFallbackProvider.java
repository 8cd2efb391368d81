// Stand-in for the location SDK's fallback in other processes (the maker's, can't be had): the cached
// location, whatever its age.
package com.alipay.mobilelbs.biz.util;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobilelbs.biz.cache.CacheManager;

public class LocationFallbackProvider {
    public static LBSLocation getFallbackLocation() {
        return CacheManager.getInstance().getLBSLocationFromCache(0);
    }
}
