package com.alibaba.android.dingtalkbase.floatwindow;

import android.os.Build;
import android.provider.Settings;

import unnamed.AppContextHolder3;

/**
 * The program's floating windows (windows drawn over other apps).
 */
public final class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** Whether the person has let the program draw over other apps; always so before Android M. */
    public boolean hasFloatWindowPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(AppContextHolder3.getInstance().getContext());
    }
}
