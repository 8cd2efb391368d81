/*
 * Permission-result listener for an activity. It does nothing when the permission is granted. On
 * denial or never-ask it raises the settings prompt on that activity. Its action field is always
 * null.
 */
package com.alibaba.android.dingtalk.guard.ui.controller;

import android.app.Activity;

import unnamed.PermissionListener;

public final class PermissionController$2 extends PermissionListener {
    final Activity activity;
    final PermissionController.Action action;

    public PermissionController$2(Activity activity) {
        this.activity = activity;
        this.action = null;
    }

    @Override
    public final void grant() {
    }

    @Override
    public final void onDenied() {
        PermissionController.showPermissionSettingsDialog(this.activity);
    }

    @Override
    public final void onNeverAsk() {
        PermissionController.showPermissionSettingsDialog(this.activity);
    }
}
