/*
 * Click handler for the sender chooser dialog. It records the selected index, shows the chosen
 * name, and sets the mail's from address. Afterwards it records a tracking event and dismisses the
 * dialog.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.MenuItem2;
import unnamed.TrackerUtils;

final class MailComposeFragment$38 implements DialogInterface.OnClickListener {
    final MailComposeFragment value;
    /**
     * A single-element array, so the chosen index is written into storage shared with the code
     * that built the dialog.
     */
    final int[] selectedIndex;
    final DingtalkMenuAdapter menuAdapter;
    final DDAppCompatAlertDialog.Builder alert;

    MailComposeFragment$38(MailComposeFragment fragment, int[] iArr, DingtalkMenuAdapter dingtalkMenuAdapter,
            DDAppCompatAlertDialog.Builder builder) {
        this.value = fragment;
        this.selectedIndex = iArr;
        this.menuAdapter = dingtalkMenuAdapter;
        this.alert = builder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.value.isFragmentInvalid()) {
            this.selectedIndex[0] = which;
            // A null menu item leaves the sender untouched, but the tracking event and dismissal
            // below still run.
            if (this.menuAdapter.getItem(this.selectedIndex[0]) != null) {
                String name = ((MenuItem2) this.menuAdapter.getItem(this.selectedIndex[0])).text;
                this.value.senderView.setText(name);
                // Index 0 clears the from address. Any other index, for example 2, sets the from
                // address built from the item's text.
                if (this.selectedIndex[0] != 0) {
                    this.value.composeMail.fromAddress = new AddressModel(name);
                } else {
                    this.value.composeMail.fromAddress = null;
                }
                // senderMail is updated before onSenderChanged, so the fragment reads the new
                // value.
                this.value.senderMail = name;
                this.value.onSenderChanged();
            }
            TrackerUtils.commitEvent("mail_duoyu_DefaultSender");
            this.alert.dismiss();
        }
    }
}
