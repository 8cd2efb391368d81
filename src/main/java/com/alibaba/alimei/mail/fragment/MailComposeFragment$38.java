package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.MenuItem2;
import unnamed.TrackerUtils;

final class MailComposeFragment$38 implements DialogInterface.OnClickListener {
    final MailComposeFragment value;
    final int[] val$selectedIndex;
    final DingtalkMenuAdapter val$data;
    final DDAppCompatAlertDialog.Builder val$alert;

    MailComposeFragment$38(MailComposeFragment this$0, int[] iArr, DingtalkMenuAdapter dingtalkMenuAdapter,
            DDAppCompatAlertDialog.Builder builder) {
        this.value = this$0;
        this.val$selectedIndex = iArr;
        this.val$data = dingtalkMenuAdapter;
        this.val$alert = builder;
    }

    /**
     * Ignored once the fragment is invalid. The choice is written into the shared one-element
     * array, so the code holding it sees the selection.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.value.isFragmentInvalid()) {
            this.val$selectedIndex[0] = which;
            if (this.val$data.getItem(this.val$selectedIndex[0]) != null) {
                String name = ((MenuItem2) this.val$data.getItem(this.val$selectedIndex[0])).text;
                this.value.senderView.setText(name);
                // Item 0 clears fromAddress; any other item sets it from the item text. Both
                // update senderMail.
                if (this.val$selectedIndex[0] != 0) {
                    this.value.composeMail.fromAddress = new AddressModel(name);
                } else {
                    this.value.composeMail.fromAddress = null;
                }
                this.value.senderMail = name;
                this.value.onSenderChanged();
            }
            // Tracking and dismissal happen even when the chosen item is null.
            TrackerUtils.commitEvent("mail_duoyu_DefaultSender");
            this.val$alert.dismiss();
        }
    }
}
