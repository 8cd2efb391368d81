package com.alibaba.laiwang.xpn;

import android.content.Context;
import android.os.Build;

/**
 * Which vendor push channel (xpn) the device offers.
 */
public final class XpnUtils {
    private XpnUtils() {
    }

    public static boolean isSupportMIUIPush(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSupportHuaweiPush(Context context) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Google's push (FCM) needs Google Play services on the device. */
    public static boolean isSupportFCM(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
