/*
 * Final step of forwarding messages by mail, listening to the send call started in $2$1. Errors go
 * to the callback held by $2 and are logged with a send-step tag. Success reports only completion.
 * Progress is ignored.
 */
package com.alibaba.alimei.cmail.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AppLogger;
import unnamed.RpcErrorFormatter;

final class MailInterfaceImpl$2$1$1 implements ApiEventListener {
    final MailInterfaceImpl$2$1 outer;

    MailInterfaceImpl$2$1$1(MailInterfaceImpl$2$1 mailInterfaceImpl$2$1) {
        this.outer = mailInterfaceImpl$2$1;
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.outer.outer.callback != null) {
            this.outer.outer.callback.onException(code, reason);
        }
        AppLogger.log("CMail", RpcErrorFormatter.format("forwardMessagesByMail-sendMail", code, reason, null));
    }

    @Override
    public final void onDataReceived(Object obj) {
        if (this.outer.outer.callback != null) {
            // The send result is dropped and null is passed on, so callers learn only that the
            // send finished.
            this.outer.outer.callback.onDataReceived(null);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
