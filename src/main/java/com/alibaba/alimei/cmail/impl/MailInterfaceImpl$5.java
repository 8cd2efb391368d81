package com.alibaba.alimei.cmail.impl;

import android.content.Context;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AlimeiSDKProxy;
import unnamed.CMailLogger;
import unnamed.StringUtils;

/**
 * Gate before chatting about a mail: once the account is signed in, the mail detail is loaded by
 * server id and checked against the chat's people (MailInterfaceImpl$5$2).
 */
final class MailInterfaceImpl$5 implements ApiEventListener {
    final Context context;
    /** The mail's account: the pieces forward the mail from it under this name. */
    final String cid;
    final String serverId;
    final String chatCid;
    final boolean forward;
    final ApiEventListener callback;
    final MailInterfaceImpl outer;

    MailInterfaceImpl$5(MailInterfaceImpl mailInterfaceImpl, Context context, String accountName, String serverId,
                        String chatCid, boolean forward, ApiEventListener apiEventListener) {
        this.outer = mailInterfaceImpl;
        this.context = context;
        this.cid = accountName;
        this.serverId = serverId;
        this.chatCid = chatCid;
        this.forward = forward;
        this.callback = apiEventListener;
    }

    @Override
    public final void onException(String code, String reason) {
        CMailLogger.logError("[API]checkSendMailAndChat", "2016", "not login");
        if (this.callback != null) {
            this.callback.onException("2016", "need login first");
        }
    }

    @Override
    public final void onDataReceived(Object obj) {
        CMailLogger.log("checkSendMailAndChat", StringUtils.concat(new String[]{"checkSendMailAndChat, cid:", this.chatCid}));
        AlimeiSDKProxy.getMailApi(this.cid).queryMailDetail(this.serverId, false,
                new MailInterfaceImpl$5$2(this, this.chatCid, new MailInterfaceImpl$5$1(this, this.chatCid)));
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
