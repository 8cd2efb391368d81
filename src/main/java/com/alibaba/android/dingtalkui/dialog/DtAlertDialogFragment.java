package com.alibaba.android.dingtalkui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import unnamed.BaseDialogBuilder;

/**
 * The app's alert dialog: a title, a message and two buttons, built once and shown again.
 */
public class DtAlertDialogFragment {

    public static class Builder extends BaseDialogBuilder {
        private AlertDialog dialog;

        public Builder(Activity activity, FragmentManager fragmentManager) {
            super(new AlertDialog.Builder(activity));
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * The platform dialog lays its buttons out itself, so the choice keeps its default layout.
         */
        public Builder setButtonVertical(boolean vertical) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public void show() {
            if (dialog == null) {
                dialog = builder.create();
            }
            dialog.show();
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }
    }
}
