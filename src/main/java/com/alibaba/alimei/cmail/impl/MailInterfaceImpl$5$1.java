/*
 * Listens to a call that precedes opening a chat. On success it schedules navigation to the
 * conversation and passes the Void result on. On failure it forwards the error, and no navigation
 * happens.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.MainHandler;

final class MailInterfaceImpl$5$1 implements ApiEventListener {
    final String conversationId;
    final MailInterfaceImpl$5 outer;

    MailInterfaceImpl$5$1(MailInterfaceImpl$5 mailInterfaceImpl$5, String str) {
        this.outer = mailInterfaceImpl$5;
        this.conversationId = str;
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.outer.callback != null) {
            this.outer.callback.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        Void result = (Void) obj;
        // Navigation is posted to the main handler rather than run inline, so it runs later; the
        // callback below is not guaranteed to see the conversation already open.
        MainHandler.getInstance().post(new MailInterfaceImpl$5$1$1(this));
        // The callback may be null; the posted navigation still happens.
        if (this.outer.callback != null) {
            this.outer.callback.onDataReceived(result);
        }
    }
}
