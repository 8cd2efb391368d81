/*
 * Conversation-fetch callback: a non-null result is passed to onConversationReady on the owning
 * ContactInterfaceImpl, while a null result or a failure is only logged.
 */
package com.alibaba.android.user.impl;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.Logger;

final class ContactInterfaceImpl$86 implements Callback {
    final ContactInterfaceImpl contactInterfaceImpl;

    ContactInterfaceImpl$86(ContactInterfaceImpl contactInterfaceImpl) {
        this.contactInterfaceImpl = contactInterfaceImpl;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast is unchecked, so a non-Conversation result throws ClassCastException here.
        Conversation conversation = (Conversation) obj;
        if (conversation == null) {
            Logger.log("conversation is null");
        } else {
            this.contactInterfaceImpl.onConversationReady(conversation);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("getConversation failed,code=%s,reason=%s", code, reason);
    }

    /**
     * Progress updates are ignored; only the final result or the error matters.
     */
    @Override
    public final void onProgress(Object obj, int progress) {
    }
}
