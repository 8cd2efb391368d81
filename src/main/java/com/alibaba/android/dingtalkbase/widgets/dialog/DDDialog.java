package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

/** The program's plain dialog, on the theme it is given. */
public class DDDialog extends Dialog {

    public DDDialog(Context context) {
        super(context);
    }

    public DDDialog(Context context, int theme) {
        super(context, theme);
    }
}
