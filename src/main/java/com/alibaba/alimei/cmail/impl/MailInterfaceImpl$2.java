/*
 * First step of forwarding chat messages by mail. When the triggering call succeeds, it builds a
 * receivers request from the conversation ids and user identities and calls getReceivers. $2$1
 * then sends the mail and $2$1$1 reports the send. All three steps report to the callback held
 * here, so a failure at any step reaches the same caller.
 */
package com.alibaba.alimei.cmail.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.alimei.idl.model.GetReceiversReqModel;
import com.alibaba.alimei.idl.model.GetReceiversReqSingleModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.CMailLogger;
import unnamed.ReceiversApi;
import unnamed.TrackerManager;

final class MailInterfaceImpl$2 implements ApiEventListener {
    final List cids;
    final List users;
    final ApiEventListener callback;
    final Context context;
    final Conversation conversation;
    final String cid;
    final List extraReceivers;
    final MailInterfaceImpl outer;
    final int mode;

    MailInterfaceImpl$2(MailInterfaceImpl mailInterfaceImpl, List cids, List users, ApiEventListener callback, Context context, Conversation conversation, String cid, List extraReceivers) {
        this.outer = mailInterfaceImpl;
        this.cids = cids;
        this.users = users;
        this.callback = callback;
        this.context = context;
        this.conversation = conversation;
        this.cid = cid;
        this.extraReceivers = extraReceivers;
        this.mode = 1;
    }

    @Override
    public final void onException(String code, String reason) {
        // A failure of the triggering call is logged and passed on; no receivers request is made.
        CMailLogger.logError("forwardMessagesByMail", code, reason);
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }

    @Override
    public final void onDataReceived(Object obj) {
        // The received object is not read; this callback only acts as the trigger for the lookup.
        GetReceiversReqModel getReceiversReqModel = new GetReceiversReqModel();
        getReceiversReqModel.cids = this.cids;
        // Users are copied only when the list is non-empty; for a null or empty list the request's
        // users field stays unset while cids is always assigned.
        if (this.users != null && this.users.size() > 0) {
            List arrayList = new ArrayList();
            // Each identity becomes one single model carrying its oid and uid in list order; for
            // example, two users give a two-element users list.
            for (UserIdentityObject userIdentityObject : (List<UserIdentityObject>) this.users) {
                GetReceiversReqSingleModel getReceiversReqSingleModel = new GetReceiversReqSingleModel();
                getReceiversReqSingleModel.oid = userIdentityObject.oid;
                getReceiversReqSingleModel.uid = userIdentityObject.uid;
                arrayList.add(getReceiversReqSingleModel);
            }
            getReceiversReqModel.users = arrayList;
        }
        MailInterfaceImpl$2$1 listener = new MailInterfaceImpl$2$1(this);
        ApiEventListener wrappedListener = listener;
        // The listener is wrapped for tracking only when the context is an Activity; any other
        // context, or null, uses the plain listener.
        if (this.context != null && (this.context instanceof Activity)) {
            wrappedListener = (ApiEventListener) TrackerManager.wrap(listener, ApiEventListener.class, (Activity) this.context);
        }
        ReceiversApi.getInstance().getReceivers(getReceiversReqModel, wrappedListener);
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }
}
