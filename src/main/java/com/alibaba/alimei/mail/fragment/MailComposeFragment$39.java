/*
 * Dismiss listener for the sender dialog. It resets the arrow icon to point down while the
 * fragment is still valid.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

import unnamed.CmailStringIds;

final class MailComposeFragment$39 implements DialogInterface.OnDismissListener {
    final MailComposeFragment value;

    MailComposeFragment$39(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.value.isFragmentInvalid()) {
            this.value.arrowIconView.setText(CmailStringIds.string.icon_down);
        }
    }
}
