package com.alibaba.android.teleconf.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a numeric code (a meeting's code, say) under a title.
 */
public class InputCodeDialog {
    private final Activity activity;
    private AlertDialog dialog;
    private String code;
    private String title;
    public OnConfirmListener confirmListener;

    public InputCodeDialog(Activity activity) {
        this.activity = activity;
    }

    /** The code filled in at first and the title; gives the dialog back. */
    public InputCodeDialog setup(String code, String title) {
        this.code = code;
        this.title = title;
        dialog = null;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(code);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (confirmListener != null) {
                            confirmListener.onConfirm(input.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String code);
    }
}
