/*
 * Receives the receiver list fetched from the server and adds it to the compose fragment under the
 * stored compose type. Failures are only logged.
 */
package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.idl.model.ReceiverListModel;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;

import unnamed.CMailLogger;

final class MailComposeFragment$43 extends RequestCallback {
    final int composeType;
    final MailComposeFragment fragment;

    MailComposeFragment$43(MailComposeFragment fragment, int i) {
        this.fragment = fragment;
        // The compose type given at creation is passed unchanged to addReceivers when the result
        // arrives.
        this.composeType = i;
    }

    public final void onLoadSuccess(Object result) {
        ReceiverListModel receiverListModel = (ReceiverListModel) result;
        // Nothing is added if the fragment is no longer active, or if the model or its receiver
        // list is null or empty.
        if (this.fragment.isActive() && receiverListModel != null && receiverListModel.receivers != null && receiverListModel.receivers.size() > 0) {
            MailComposeFragment.addReceivers(this.fragment, this.composeType, receiverListModel.receivers);
        }
    }

    public final void onException(String code, String msg, Throwable t) {
        // The error is logged only while the fragment is active and a Throwable is present.
        // Otherwise it is dropped without a trace.
        if (this.fragment.isActive() && t != null) {
            CMailLogger.logRpcError("getReceiverListModelFromServer", code, msg, t);
        }
    }
}
