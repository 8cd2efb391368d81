package com.alibaba.android.dingtalkbase.amap;

import com.amap.api.location.AMapLocation;

/**
 * Hears where the device is, or that it could not be told.
 */
public interface LocationCallback {
    void onSuccess(AMapLocation location);

    void onError(AMapLocation location);
}
