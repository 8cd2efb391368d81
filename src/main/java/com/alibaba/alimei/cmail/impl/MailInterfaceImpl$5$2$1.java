/*
 * Handles the chat partner's profile while deciding whether to send a mail or open a single chat.
 * If any of the user's emails is already among the mail's participants, it records the primary
 * email as the chat receiver and opens the single chat. Otherwise it forwards the mail to that
 * primary email, through forwardMailToChat when the forward flag is set or through
 * MailForwarder.forwardMail when it is not.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.CMailLogger;
import unnamed.MailForwarder;
import unnamed.MailNavigator;
import unnamed.MailUserHelper;
import unnamed.StringUtils;

final class MailInterfaceImpl$5$2$1 implements ApiEventListener {
    final com.alibaba.alimei.sdk.model.MailDetailModel mailDetail;
    final MailInterfaceImpl$5$2 outer;

    MailInterfaceImpl$5$2$1(MailInterfaceImpl$5$2 mailInterfaceImpl$5$2, com.alibaba.alimei.sdk.model.MailDetailModel mailDetailModel) {
        this.outer = mailInterfaceImpl$5$2;
        this.mailDetail = mailDetailModel;
    }

    @Override
    public final void onException(String code, String reason) {
        CMailLogger.logError("[API]checkSendMailAndChat:getUserProfile", code, reason);
        // Unlike the other listeners here, the callback is called without a null check.
        this.outer.callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        UserProfileObject userProfileObject = (UserProfileObject) obj;
        List addresses = MailUserHelper.getParticipantAddresses(this.mailDetail);
        // The loop stops at the first hit; for example, user emails [a, b] against participants
        // containing b set matched on the second email.
        boolean matched = false;
        for (String email : MailUserHelper.getEmails(userProfileObject)) {
            if (addresses.contains(email)) {
                matched = true;
                break;
            }
        }
        if (matched) {
            // chatMailReceiver is written into the shared detail object before navigation, so the
            // chat screen gets the primary email, not necessarily the one that matched.
            this.mailDetail.chatMailReceiver = MailUserHelper.getPrimaryEmail(userProfileObject);
            CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"navToSingleChat, cid:", this.outer.cid}));
            // This branch reports to the callback two levels out, while both forward branches use
            // the callback held by $5$2.
            MailNavigator.navToSingleChat(this.outer.outer.context, this.outer.cid, this.mailDetail, this.outer.outer.callback);
        } else if (this.outer.outer.forward) {
            this.outer.outer.outer.forwardMailToChat(this.outer.outer.context, this.outer.outer.cid, this.mailDetail, this.outer.cid, MailUserHelper.getPrimaryEmail(userProfileObject), this.outer.callback);
        } else {
            CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"forwardToSingleChat, cid:", this.outer.cid}));
            MailForwarder.forwardMail(this.outer.outer.cid, this.mailDetail, MailUserHelper.getPrimaryEmail(userProfileObject), true, this.outer.callback);
        }
    }
}
