package com.alibaba.alimei.mail.account;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.R;

/** The mail module's dialogs. */
public final class MailDialogManager {

    private MailDialogManager() {
    }

    /** Tells the person (on the screen given) that the chat has no mail address to send the mail to. */
    public static void showNoReceiverDialog(Context context) {
        new DDAppCompatAlertDialog.Builder(context)
                .setMessage(R.string.dt_cmail_chat_no_receiver)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
