package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * The chat module's dialogs.
 */
public class IMDialogUtils {

    /** The loading dialog of a screen of the program (other screens have none). */
    public static void showLoadingDialog(Activity activity) {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }

    public static void dismissLoadingDialog(Activity activity) {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * The kind of add-member dialog a flow was started from; the flow hands it on to its error
     * handling. No file names its kinds, so a flow started from the member picker carries none.
     */
    public enum ADD_MEMBER_DIALOG_TYPE {
    }
}
