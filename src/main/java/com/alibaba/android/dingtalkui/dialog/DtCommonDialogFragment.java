package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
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
}
