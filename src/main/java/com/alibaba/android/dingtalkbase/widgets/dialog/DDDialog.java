package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Context;

/** The program's plain dialog, on the theme it is given. */
public class DDDialog extends Dialog {

    public DDDialog(Context context) {
        super(context);
    }

    public DDDialog(Context context, int theme) {
        super(context, theme);
    }

    /** The screen the dialog shows over; null when it was made from no screen. */
    protected Activity getDialogActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
