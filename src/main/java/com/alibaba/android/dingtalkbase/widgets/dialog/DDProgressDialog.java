package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The program's loading dialog: a spinner with a message.
 */
public class DDProgressDialog extends ProgressDialog {

    public DDProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static DDProgressDialog create(Context context, int theme, String message) {
        DDProgressDialog dialog = new DDProgressDialog(context, theme);
        dialog.setMessage(message);
        return dialog;
    }

    public static DDProgressDialog create(Context context, String message, boolean indeterminate, boolean cancelable) {
        DDProgressDialog dialog = new DDProgressDialog(context, 0);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
