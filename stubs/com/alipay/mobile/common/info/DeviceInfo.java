// Stands in for the maker's device info library: the device's id for the maker's services (mDid). None is
// issued here (the device registration service is not in the program), so it is null.
package com.alipay.mobile.common.info;

public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getmDid() {
        return null;
    }
}
