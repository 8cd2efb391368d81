package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The program's alert dialog, built like the support library's.
 */
public class DDAppCompatAlertDialog extends AlertDialog {

    protected DDAppCompatAlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        private AlertDialog dialog;
        /** Hears the dialog that show makes dismissed. */
        public android.content.DialogInterface.OnDismissListener dismissListener;

        @Override
        public AlertDialog show() {
            if (dismissListener != null) {
                setOnDismissListener(dismissListener);
            }
            dialog = super.show();
            return dialog;
        }

        /** True while the dialog the last show made is on screen. */
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /** Closes the dialog the last show made. */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /** The dialog the last show made, or null before it. */
        public AlertDialog getDialog() {
            return dialog;
        }

        /** The program's dialog defaults: the back key and a touch outside cancel it. */
        public Builder applyDefaults() {
            setCancelable(true);
            return this;
        }

        /** The program's default look, with its defaults. */
        public Builder useDefaultStyle() {
            return applyDefaults();
        }

        /** Items as a plain list, which the support dialog's item list already is. */
        public Builder useListStyle() {
            return this;
        }

        /** Hears the dialog that show makes dismissed (dismissListener). */
        public Builder setDismissListener(android.content.DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }
    }
}
