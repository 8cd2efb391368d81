/*
 * Applies the account's default sender address to the compose fragment, then builds the sender
 * view.
 */
package com.alibaba.alimei.mail.fragment;

import android.text.TextUtils;

import com.alibaba.alimei.contact.model.UserSelfContactModel;
import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import unnamed.CMailLogger;

final class MailComposeFragment$23 implements SDKListener {
    final MailComposeFragment value;

    MailComposeFragment$23(MailComposeFragment fragment) {
        this.value = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        UserSelfContactModel model = (UserSelfContactModel) result;
        if (!this.value.isFragmentInvalid()) {
            // An empty or missing default address keeps the current senderMail.
            if (!(model == null || TextUtils.isEmpty(model.defSendMail))) {
                this.value.senderMail = model.defSendMail;
            }
            // This runs even when the address is unchanged, so the sender view is built on every
            // valid success.
            this.value.initSenderView();
        }
    }

    @Override
    public final void onException(AlimeiSdkException exception) {
        CMailLogger.log("MailComposeFragment.initSenderMail", exception);
    }
}
