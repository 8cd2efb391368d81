/*
 * Runnable that shows the given message as a toast, so it can be posted to the UI thread.
 */
package com.alibaba.alimei.mail.fragment;

import unnamed.ActivityUtils;

final class MailComposeFragment$37 implements Runnable {
    final MailComposeFragment value;
    final String message;

    MailComposeFragment$37(MailComposeFragment fragment, String str) {
        this.value = fragment;
        this.message = str;
    }

    @Override
    public final void run() {
        ActivityUtils.showToast(this.message);
    }
}
