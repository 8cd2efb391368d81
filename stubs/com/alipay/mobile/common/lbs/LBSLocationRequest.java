// Stand-in for the location SDK's request (the maker's, can't be had): how old a cached location may be.
package com.alipay.mobile.common.lbs;

public class LBSLocationRequest {
    private long cacheTimeInterval;

    public long getCacheTimeInterval() { return cacheTimeInterval; }
}
