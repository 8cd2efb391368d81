/*
 * Builds and shows the dialog that asks the user to enable a permission in settings; the
 * permission listeners call it after a denial. Confirm goes to the settings handler, while cancel
 * only logs and dismisses. Action is the callback a caller supplies to continue once a permission
 * request finishes.
 */
package com.alibaba.android.dingtalk.guard.ui.controller;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.GuardLog;
import unnamed.GuardR;

/**
 * 权限控制器
 */
public final class PermissionController {

    /**
     * 提示用户去设置中开启权限
     */
    static void showPermissionSettingsDialog(Context context) {
        // A null context is ignored silently, so no dialog appears.
        if (context != null) {
            try {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(context);
                builder.setMessage(context.getString(GuardR.string.dt_door_guard_beacon_permission_set));
                builder.setPositiveButton(GuardR.string.dt_device_bluetooth_settings_confirm,
                        new PermissionController$3(context));
                builder.setNegativeButton(GuardR.string.cancel, new PermissionController$4());
                builder.create().show();
            } catch (Exception e) {
                // Any failure while building or showing the dialog is logged and printed, not
                // thrown to the caller.
                GuardLog.log("PermissionController", CommonUtils.getAppendString(e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    /**
     * 权限处理后要处理的事件
     */
    public interface Action {
        /**
         * 处理事件
         */
        void onNext();
    }
}
