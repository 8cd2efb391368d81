package com.alibaba.android.dingtalk.permission.compat.avoid;

/**
 * Told that a permission request was refused (by the person, or held back by the program, as
 * BackgroundPermissionGuard does while the program is in the background).
 */
public interface IPermissionCallback {
    void onDenied();
}
