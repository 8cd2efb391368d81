package com.alibaba.android.dingtalkbase.floatwindow;

import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import unnamed.ResourceUtils4;

/**
 * Whether the program may show windows over other apps, and the window type it shows them as.
 */
public final class FloatWindowUtil {

    /** From Android 6 the person has to allow drawing over other apps. */
    public static boolean lacksFloatWindowPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ResourceUtils4.getContext());
    }

    public static boolean needRequestPermission() {
        return lacksFloatWindowPermission();
    }

    @SuppressWarnings("deprecation")
    public static int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /** From Android 6 drawing over other apps needs the person's grant (SYSTEM_ALERT_WINDOW). */
    public static boolean isOverlayPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether a float window may show: the device lets the program draw over other apps. */
    public static boolean isEnabled() {
        return !lacksFloatWindowPermission();
    }
}
