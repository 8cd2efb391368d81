// Stand-in for the location SDK's helpers (the maker's, can't be had): a last known location is kept
// only while it is no older than the request allows (no limit when the interval is not positive).
package com.alipay.mobile.common.lbs;

public class LBSCommonUtil {
    public static LBSLocation filterLastKnownLocation(LBSLocationRequest request, LBSLocation location) {
        if (location == null || request == null || request.getCacheTimeInterval() <= 0) {
            return location;
        }
        return System.currentTimeMillis() - location.getTime() <= request.getCacheTimeInterval() ? location : null;
    }
}
