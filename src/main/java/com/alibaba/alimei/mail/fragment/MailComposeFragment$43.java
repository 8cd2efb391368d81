package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.idl.model.ReceiverListModel;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import unnamed.CMailLogger;

final class MailComposeFragment$43 extends RequestCallback {
    final int val$composeType;
    final MailComposeFragment this$0;

    MailComposeFragment$43(MailComposeFragment this$0, int i) {
        this.this$0 = this$0;
        this.val$composeType = i;
    }

    public final void onLoadSuccess(Object result) {
        ReceiverListModel receiverListModel = (ReceiverListModel) result;
        // Null or empty receiver lists are dropped silently, and nothing is applied once the
        // fragment is no longer active.
        if (this.this$0.isActive() && receiverListModel != null && receiverListModel.receivers != null && receiverListModel.receivers.size() > 0) {
            MailComposeFragment.access$27100(this.this$0, this.val$composeType, receiverListModel.receivers);
        }
    }

    public final void onException(String code, String msg, Throwable t) {
        // Errors are logged only while active and only when a throwable is present.
        if (this.this$0.isActive() && t != null) {
            CMailLogger.logRpcError("getReceiverListModelFromServer", code, msg, t);
        }
    }
}
