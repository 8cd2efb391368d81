package com.alibaba.alimei.mail.fragment;

import android.content.DialogInterface;

final class MailComposeFragment$42 implements DialogInterface.OnClickListener {
    final MailComposeFragment this$0;

    MailComposeFragment$42(MailComposeFragment this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Android passes 0 for the first list item; button clicks arrive as negative constants and
        // do nothing here.
        if (which == 0) {
            MailComposeFragment.access$26300(this.this$0);
        }
    }
}
