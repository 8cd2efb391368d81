package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

/** The button of a dialog that closes it and the screen under it. */
public final class IMDialogUtils$11 implements View.OnClickListener {
    private final CustomDialog dialog;
    private final Activity activity;

    public IMDialogUtils$11(CustomDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
