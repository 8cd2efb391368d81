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

    /** The fragment of a builder's dialog: whether a back press cancels it, and who hears it show, cancel and go away. */
    public static DtCommonDialogFragment newInstance(OnCallDialog callDialog, unnamed.AlertDialogBuilder.Params params,
            DialogInterface.OnShowListener onShowListener, DialogInterface.OnCancelListener onCancelListener,
            DialogInterface.OnDismissListener onDismissListener) {
        DtCommonDialogFragment fragment = newInstance(callDialog);
        fragment.setCancelable(params == null || params.cancelable);
        fragment.onShowListener = onShowListener;
        fragment.onCancelListener = onCancelListener;
        fragment.onDismissListener = onDismissListener;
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
        Dialog dialog = callDialog.getDialog(getContext());
        if (onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }
        return dialog;
    }

    /** Told when the dialog shows, is cancelled or goes away (the fragment keeps the dialog's own listeners). */
    public DialogInterface.OnShowListener onShowListener;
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
