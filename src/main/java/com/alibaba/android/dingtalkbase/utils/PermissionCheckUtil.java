package com.alibaba.android.dingtalkbase.utils;

import android.Manifest;

import unnamed.PermissionRequester;
import unnamed.ResourceUtils;

/**
 * Checks whether the program holds a permission and tells the listener.
 */
public final class PermissionCheckUtil {
    public interface OnPermissionCheckListener {
        void onPermissionGranted(boolean isGranted);
    }

    private PermissionCheckUtil() {
    }

    public static void checkRecordAudioPermission(OnPermissionCheckListener listener) {
        listener.onPermissionGranted(PermissionRequester.hasPermissions(ResourceUtils.getApplicationContext(), Manifest.permission.RECORD_AUDIO));
    }
}
