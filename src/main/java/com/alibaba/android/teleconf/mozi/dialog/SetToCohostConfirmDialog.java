package com.alibaba.android.teleconf.mozi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.android.rimet.R;

import unnamed.ActivityHelper;
import unnamed.ActivityUtils2;

/** Tells the person in a meeting that the host made them a co-host. */
public final class SetToCohostConfirmDialog {
    private SetToCohostConfirmDialog() {
    }

    public static void show(Context context) {
        Activity activity = ActivityHelper.findActivity(context, Activity.class);
        if (!ActivityUtils2.isActivityAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dt_conf_cohost_set_tips)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
