/*
 * Runnable that logs the loaded draft in the background. Unless debug mode is on, the draft's
 * string form is first encrypted with the draft key and rebuilt as an ISO-8859-1 string. When no
 * draft is set, it logs that the draft is null.
 */
package com.alibaba.alimei.mail.fragment;

import java.nio.charset.Charset;

import unnamed.CMailLogger;
import unnamed.CryptoUtils;
import unnamed.DraftKeyProvider;
import unnamed.EncryptionUtils;

final class MailComposeFragment$2$1 implements Runnable {
    final MailComposeFragment$2 listener;

    MailComposeFragment$2$1(MailComposeFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The draft is read from the fragment when the task runs, not when it was created.
        if (this.listener.fragment.draftMail != null) {
            String content = this.listener.fragment.draftMail.toString();
            if (!EncryptionUtils.isDebugMode()) {
                try {
                    // ISO-8859-1 maps every byte to one character, so the ciphertext bytes survive
                    // the conversion to a String.
                    content = new String(CryptoUtils.encrypt(content, DraftKeyProvider.getKey()), Charset.forName("ISO_8859_1"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CMailLogger.log("MailComposeFragment", e);
                }
            }
            CMailLogger.log("MailComposeFragment", "MessageCompose load draft--->" + String.valueOf(content));
            return;
        }
        CMailLogger.log("MailComposeFragment", "Message load draft----> null");
    }
}
