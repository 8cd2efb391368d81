package com.alibaba.wukong.auth;

import android.content.Context;

import com.alibaba.wukong.WKManager;

/** The id of this install that the SDK signs the device in with (kept by WKManager). */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return WKManager.getDeviceId(context);
    }

    /** The id as stored; made and stored first where none is and create is set. */
    public static String getDeviceIdFromStorage(Context context, boolean create) {
        if (create) {
            return WKManager.getDeviceId(context);
        }
        return context.getSharedPreferences("wk_device", Context.MODE_PRIVATE).getString("device_id", null);
    }
}
