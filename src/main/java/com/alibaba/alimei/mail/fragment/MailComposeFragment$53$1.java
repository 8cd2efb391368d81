package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import unnamed.MailAddressUtils;

final class MailComposeFragment$53$1 implements Runnable {
    final MailComposeFragment$53 this$1;

    MailComposeFragment$53$1(MailComposeFragment$53 this$1) {
        this.this$1 = this$1;
    }

    public final void run() {
        // Sets the quoted bar to 4 for an external sender and 3 otherwise; skipped without a bar
        // or a sender.
        if (this.this$1.this$0.mQuotedBar != null && !TextUtils.isEmpty(this.this$1.this$0.mSenderAddress)) {
            this.this$1.this$0.mQuotedBar.setQuotedBarStatus(MailAddressUtils.isExternalAddress(this.this$1.this$0.mSenderAddress) ? 4 : 3);
        }
    }
}
