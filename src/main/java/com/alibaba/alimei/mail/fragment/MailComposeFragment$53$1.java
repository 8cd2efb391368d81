/*
 * Runs on the UI thread after the HTML body failed to load, and sets the quoted bar status from
 * the sender address. An external address gives 4 and any other gives 3.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import unnamed.MailAddressUtils;

final class MailComposeFragment$53$1 implements Runnable {
    final MailComposeFragment$53 listener;

    MailComposeFragment$53$1(MailComposeFragment$53 listener) {
        this.listener = listener;
    }

    public final void run() {
        // Nothing happens without a quoted bar or with an empty sender address, since the status
        // depends on that address.
        if (this.listener.fragment.mQuotedBar != null && !TextUtils.isEmpty(this.listener.fragment.mSenderAddress)) {
            this.listener.fragment.mQuotedBar.setQuotedBarStatus(MailAddressUtils.isExternalAddress(this.listener.fragment.mSenderAddress) ? 4 : 3);
        }
    }
}
