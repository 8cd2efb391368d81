// Stand-in for the location SDK's location record (the maker's, can't be had): when it was taken.
package com.alipay.mobile.common.lbs;

public class LBSLocation {
    private long time;

    public long getTime() { return time; }
}
