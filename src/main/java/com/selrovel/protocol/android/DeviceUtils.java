package com.selrovel.protocol.android;

import android.os.Build;

/**
 * What the long connection tells the server about the device.
 */
public class DeviceUtils {
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + ";" + Build.MODEL + ";Android " + Build.VERSION.RELEASE;
    }
}
