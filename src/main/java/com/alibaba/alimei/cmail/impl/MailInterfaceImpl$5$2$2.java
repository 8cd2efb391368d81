/*
 * Handles the receiver resolved for a group chat id. If the group's mail address is already a
 * participant of the mail, it only reports success. Otherwise it forwards the mail to that
 * address, through forwardMailToChat when the forward flag is set or through
 * MailForwarder.forwardMail when it is not. A missing receiver shows a dialog instead.
 */
package com.alibaba.alimei.cmail.impl;

import android.text.TextUtils;

import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.mail.account.MailDialogManager;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.CMailLogger;
import unnamed.MailForwarder;
import unnamed.MailUserHelper;
import unnamed.StringUtils;

final class MailInterfaceImpl$5$2$2 implements ApiEventListener {
    final com.alibaba.alimei.sdk.model.MailDetailModel mailDetail;
    final MailInterfaceImpl$5$2 outer;

    MailInterfaceImpl$5$2$2(MailInterfaceImpl$5$2 mailInterfaceImpl$5$2, com.alibaba.alimei.sdk.model.MailDetailModel mailDetailModel) {
        this.outer = mailInterfaceImpl$5$2;
        this.mailDetail = mailDetailModel;
    }

    @Override
    public final void onDataReceived(Object obj) {
        ReceiverModel receiverModel = (ReceiverModel) obj;
        // With no receiver the dialog is shown and the method returns without calling the
        // callback, so the caller gets no result.
        if (receiverModel == null) {
            MailDialogManager.showNoReceiverDialog(this.outer.outer.context);
            CMailLogger.log("[API]checkSendMailAndChat:getMailAddressByCid", "receiver mail empty");
            return;
        }
        List addresses = MailUserHelper.getParticipantAddresses(this.mailDetail);
        // An empty email also takes the forward path and is passed along as the target address.
        if (TextUtils.isEmpty(receiverModel.email) || !addresses.contains(receiverModel.email)) {
            if (this.outer.outer.forward) {
                this.outer.outer.outer.forwardMailToChat(this.outer.outer.context, this.outer.outer.cid, this.mailDetail, this.outer.cid, receiverModel.email, this.outer.callback);
            } else {
                CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"forwardToGroupChat, cid:", this.outer.cid}));
                MailForwarder.forwardMail(this.outer.outer.cid, this.mailDetail, receiverModel.email, true, this.outer.callback);
            }
        } else {
            CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"navToGroupChat parti, cid:", this.outer.cid}));
            // Despite the log text, no navigation starts here; the callback only receives null as
            // success.
            this.outer.callback.onDataReceived(null);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // The error is logged with log rather than logError, then forwarded unchanged without a
        // null check on the callback.
        CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"err & forwardToGroupChat, cid:", this.outer.cid}));
        this.outer.callback.onException(code, reason);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
