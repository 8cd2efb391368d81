package com.alibaba.android.rimet.fcm;

import android.content.Context;
import android.util.Log;

/**
 * Push through Firebase Cloud Messaging for installs outside mainland China. It needs Google
 * Play services, which this program does not carry, so init only notes that FCM push is off and
 * pushes come over the program's own long connection.
 */
public final class FcmUtils {
    private static boolean sInited;

    private FcmUtils() {
    }

    public static void init(Context context) {
        if (sInited || context == null) {
            return;
        }
        sInited = true;
        Log.i("FcmUtils", "FCM push is off; pushes come over the long connection");
    }
}
