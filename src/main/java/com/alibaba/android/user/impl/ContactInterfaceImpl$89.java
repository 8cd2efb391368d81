/*
 * Conversation-fetch callback: a non-null result is handed to onConversationLoaded on the owning
 * ContactInterfaceImpl, and a null result or failure is only logged.
 */
package com.alibaba.android.user.impl;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.Logger;

final class ContactInterfaceImpl$89 implements Callback {
    final ContactInterfaceImpl contactInterfaceImpl;

    ContactInterfaceImpl$89(ContactInterfaceImpl contactInterfaceImpl) {
        this.contactInterfaceImpl = contactInterfaceImpl;
    }

    @Override
    public final void onSuccess(Object obj) {
        // An unchecked cast: any other result type fails with ClassCastException.
        Conversation conversation = (Conversation) obj;
        if (conversation == null) {
            Logger.log("conversation is null");
        } else {
            this.contactInterfaceImpl.onConversationLoaded(conversation);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("getConversation failed,code=%s,reason=%s", code, reason);
    }

    /**
     * Intermediate progress is discarded.
     */
    @Override
    public final void onProgress(Object obj, int progress) {
    }
}
