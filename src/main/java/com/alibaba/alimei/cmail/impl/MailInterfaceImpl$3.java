/*
 * Starts sending a mail to a chat id on whatever thread runs it. A logged-in account queries the
 * mail detail by server id, and $3$1 continues with the result. Otherwise the caller is told to
 * log in first.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AlimeiSDKProxy;
import unnamed.CMailLogger;
import unnamed.MailUserHelper;
import unnamed.StringUtils;

final class MailInterfaceImpl$3 implements Runnable {
    final String accountName;
    final boolean enabled;
    final ApiEventListener callback;
    final String cid;
    final String serverId;
    final MailInterfaceImpl outer;

    MailInterfaceImpl$3(MailInterfaceImpl mailInterfaceImpl, String accountName, ApiEventListener callback, String cid, String serverId) {
        this.outer = mailInterfaceImpl;
        this.accountName = accountName;
        this.callback = callback;
        this.cid = cid;
        this.serverId = serverId;
        this.enabled = true;
    }

    @Override
    public final void run() {
        // The login check comes first because queryMailDetail is reached through the account's
        // mail API; without login, no SDK call is made.
        if (MailUserHelper.isLoggedIn(this.accountName)) {
            CMailLogger.log("sendMail", StringUtils.concat(new String[]{"sendMail, cid:", this.cid}));
            AlimeiSDKProxy.getMailApi(this.accountName).queryMailDetail(this.serverId, false, new MailInterfaceImpl$3$1(this));
            return;
        }
        // Code "2016" is used both in the log and in the callback, with a different message text
        // in each.
        CMailLogger.logError("[API]sendMail", "2016", "not login");
        if (this.callback != null) {
            this.callback.onException("2016", "need login first");
        }
    }
}
