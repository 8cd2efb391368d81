package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A dialog fragment whose dialog its builder makes.
 */
public class DtCommonDialogFragment extends DialogFragment {

    /** Makes the fragment's dialog. */
    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    private OnCallDialog callDialog;

    public static DtCommonDialogFragment newInstance(OnCallDialog callDialog) {
        DtCommonDialogFragment fragment = new DtCommonDialogFragment();
        fragment.callDialog = callDialog;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (callDialog == null) {
            // recreated by the system without its builder: nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return callDialog.getDialog(getContext());
    }

    /** Told when the dialog is cancelled or goes away (the fragment keeps the dialog's own listeners). */
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
