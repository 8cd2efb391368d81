/*
 * Second step of forwarding messages by mail. It receives the receiver list returned by
 * getReceivers and either sends the mail to those addresses, with $2$1$1 handling the outcome, or
 * shows a toast when the list is empty. Fields such as context, conversation and cid are read from
 * the $2 instance.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.AppLogger;
import unnamed.ActivityUtils2;
import unnamed.CmailStringIds;
import unnamed.RpcErrorFormatter;
import unnamed.MailUserHelper;

final class MailInterfaceImpl$2$1 implements ApiEventListener {
    final MailInterfaceImpl$2 outer;

    MailInterfaceImpl$2$1(MailInterfaceImpl$2 mailInterfaceImpl$2) {
        this.outer = mailInterfaceImpl$2;
    }

    @Override
    public final void onDataReceived(Object obj) {
        List list = (List) obj;
        // Only a list of size zero shows the toast; a null list still goes on to sendMail. In the
        // toast case the callback is never called, so the caller gets neither success nor error.
        if (list == null || list.size() != 0) {
            MailUserHelper.sendMail(this.outer.context, this.outer.conversation, this.outer.cid, this.outer.extraReceivers, MailUserHelper.toReceiverAddresses(list), new MailInterfaceImpl$2$1$1(this));
        } else {
            ActivityUtils2.showToast(CmailStringIds.string.dt_mail_cid2email_inner_group_tips);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.outer.callback != null) {
            this.outer.callback.onException(code, reason);
        }
        // The error is logged under the getAddress step tag, which distinguishes it from send
        // failures logged by $2$1$1.
        AppLogger.log("CMail", RpcErrorFormatter.format("forwardMessagesByMail-getAddress", code, reason, null));
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
