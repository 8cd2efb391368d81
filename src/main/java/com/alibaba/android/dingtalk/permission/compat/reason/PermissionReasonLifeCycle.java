package com.alibaba.android.dingtalk.permission.compat.reason;

import android.app.Activity;

/**
 * Follows the overlay that tells why a permission is asked for. The program's permission requests
 * (PermissionRequester) show no such overlay, so what waits for it to hide hears so at once.
 */
public class PermissionReasonLifeCycle {
    private static final PermissionReasonLifeCycle INSTANCE = new PermissionReasonLifeCycle();

    public interface PermissionReasonStatusListener {
        void onHide();

        void onShow();
    }

    public static PermissionReasonLifeCycle getInstance() {
        return INSTANCE;
    }

    public void addStatusListener(Activity activity, PermissionReasonStatusListener listener) {
        listener.onHide();
    }
}
