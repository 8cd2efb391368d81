package com.alibaba.android.dingtalkbase.multidexsupport;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Makes the classes of the secondary dex files loadable before the application's own start code
 * runs. From Android 5.0 the runtime loads every dex file of the package itself, so there is
 * nothing left to install.
 */
public final class DDMultiDex {
    private static final String TAG = "DDMultiDex";
    private static boolean sInstalled;

    private DDMultiDex() {
    }

    public static synchronized void install(Context context) {
        if (sInstalled || context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.w(TAG, "secondary dex install is not supported below API 21");
        }
        sInstalled = true;
    }

    public static boolean isInstalled() {
        return sInstalled;
    }
}
