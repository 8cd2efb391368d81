/*
 * Dialog button handler that discards the current draft only when the button index is 0.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

final class MailComposeFragment$42 implements DialogInterface.OnClickListener {
    final MailComposeFragment fragment;

    MailComposeFragment$42(MailComposeFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Any other index leaves the draft untouched.
        if (which == 0) {
            MailComposeFragment.discardDraft(this.fragment);
        }
    }
}
