package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The program's alert dialog.
 */
public class DDAlertDialog {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
