/*
 * First stage of a batch display-name lookup. From the conversation returned for key, it takes the
 * org id and the name scheme for category, then asks NameInterface for the names of all uids in
 * one call. ContactInterfaceImpl$30$1 turns the reply into a map for callback.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.Logger8;

final class ContactInterfaceImpl$30 implements Callback {
    final ContactInterfaceImpl outer;
    final Callback callback;
    final String key;
    final List uids;
    final DingtalkBaseConsts.NAME_SCHEME_CATEGORY category;

    ContactInterfaceImpl$30(ContactInterfaceImpl outer, Callback callback, String key, List uids,
            DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        this.outer = outer;
        this.callback = callback;
        this.key = key;
        this.uids = uids;
        this.category = category;
    }

    @Override
    public final void onException(String code, String reason) {
        callback.onException(code, reason);
        Logger8.error("ContactInterfaceImpl", "batchGetDisplayName IMEngine getConversation onException s = ", new Object[]{code, ", s1 = ", reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        Conversation conversation = (Conversation)data;
        // callback must be non-null here, because a null conversation reports error 101001
        // "getConversation null" to it directly.
        if(conversation == null) {
            callback.onException("101001", "getConversation null");
            return;
        }

        // Both values come from the one conversation, so every uid in the batch is named under the
        // same org id and scheme.
        long orgId = IMInterface.getInstance().getConversationOrgId(conversation);
        NameInterface.getInstance().batchGetNameToShow(key, orgId, uids, IMInterface.getInstance().getNameScheme(conversation, category),
                new ContactInterfaceImpl$30$1(this));
    }
}
