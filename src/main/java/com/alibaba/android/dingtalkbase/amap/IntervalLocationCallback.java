package com.alibaba.android.dingtalkbase.amap;

import com.amap.api.location.AMapLocation;

/** Hears each location of a repeated location request. */
public interface IntervalLocationCallback {
    void onLocationChanged(AMapLocation location);
}
