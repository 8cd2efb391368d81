/*
 * Dialog button handler whose click does nothing, leaving the fragment's state untouched.
 */
package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

final class MailComposeFragment$31 implements DialogInterface.OnClickListener {
    final MailComposeFragment fragment;

    MailComposeFragment$31(MailComposeFragment mailComposeFragment) {
        this.fragment = mailComposeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
