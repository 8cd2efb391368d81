/*
 * Bottom-anchored, full-width dialog that closes on an outside touch, makes its window transparent
 * and undimmed when shown, and logs any failure to show or dismiss instead of throwing it.
 */
package com.alibaba.android.avbase.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import unnamed.LogUtils2;

public class BottomRawDialog extends AppCompatDialog {
    public BottomRawDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable t) {
            LogUtils2.log("BottomRawDialog show failed, error", t.getMessage());
        }

        Window win = getWindow();
        if (win == null) {
            return;
        }

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of zero leaves the content behind the dialog undarkened.
        win.setDimAmount(0.f);
        win.setAttributes(lp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Color 0 makes the navigation bar fully transparent; setNavigationBarColor is only
            // called from Lollipop on.
            win.setNavigationBarColor(0);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable t) {
            LogUtils2.log("BottomRawDialog dismiss failed, error", t.getMessage());
        }
    }
}
