/*
 * Permission-result listener tied to a fragment and an optional follow-up action. The action runs
 * on every outcome. A denial or never-ask outcome then also raises the settings prompt, using the
 * fragment's context.
 */
package com.alibaba.android.dingtalk.guard.ui.controller;

import android.support.v4.app.Fragment;

import unnamed.PermissionListener;

public final class PermissionController$1 extends PermissionListener {
    final Fragment fragment;
    final PermissionController.Action action;

    public PermissionController$1(Fragment fragment, PermissionController.Action action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void grant() {
        runAction();
    }

    @Override
    public final void onDenied() {
        runAction();
        // The action has already run by this point, so a denial does not hold back the caller's
        // follow-up step.
        PermissionController.showPermissionSettingsDialog(this.fragment.getContext());
    }

    @Override
    public final void onNeverAsk() {
        runAction();
        PermissionController.showPermissionSettingsDialog(this.fragment.getContext());
    }

    private void runAction() {
        if (this.action != null)
            this.action.onNext();
    }
}
