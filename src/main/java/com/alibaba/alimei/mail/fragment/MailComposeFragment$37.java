package com.alibaba.alimei.mail.fragment;

import unnamed.ActivityUtils;

final class MailComposeFragment$37 implements Runnable {
    final MailComposeFragment value;
    final String val$e;

    MailComposeFragment$37(MailComposeFragment this$0, String str) {
        this.value = this$0;
        this.val$e = str;
    }

    /**
     * Shows the stored message text as a toast.
     */
    @Override
    public final void run() {
        ActivityUtils.showToast(this.val$e);
    }
}
