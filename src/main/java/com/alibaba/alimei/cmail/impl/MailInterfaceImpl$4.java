/*
 * First step of navigating to the participant chooser for a mail. On success it queries the mail
 * detail by server id through the account's mail API, and $4$1 opens the chooser with the result.
 * Any failure of the triggering call is reported as a login problem.
 */
package com.alibaba.alimei.cmail.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AlimeiSDKProxy;
import unnamed.CMailLogger;
import unnamed.StringUtils;

final class MailInterfaceImpl$4 implements ApiEventListener {
    final String serverId;
    final Context context;
    final Bundle bundle;
    final ApiEventListener callback;
    final MailInterfaceImpl outer;
    final String accountName;

    MailInterfaceImpl$4(MailInterfaceImpl mailInterfaceImpl, String serverId, String accountName, Context context, Bundle bundle, ApiEventListener callback) {
        this.outer = mailInterfaceImpl;
        this.serverId = serverId;
        this.accountName = accountName;
        this.context = context;
        this.bundle = bundle;
        this.callback = callback;
    }

    @Override
    public final void onException(String code, String reason) {
        // The incoming code and reason are discarded; every failure is logged and reported as
        // "2016" / not logged in.
        CMailLogger.logError("[API]nav2ChooseParticipant", "2016", "not login");
        if (this.callback != null) {
            this.callback.onException("2016", "need login first");
        }
    }

    @Override
    public final void onDataReceived(Object obj) {
        // The result object is ignored; only the server id and account name captured at
        // construction drive the query.
        CMailLogger.log("nav2ChooseParticipant", StringUtils.concat(new String[]{"nav2ChooseParticipant, serverId:", this.serverId}));
        AlimeiSDKProxy.getMailApi(this.accountName).queryMailDetail(this.serverId, false, new MailInterfaceImpl$4$1(this));
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
