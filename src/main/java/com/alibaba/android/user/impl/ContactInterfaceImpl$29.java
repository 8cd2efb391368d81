/*
 * First stage of a single display-name lookup. From the conversation returned for key, it reads
 * the org id and the name scheme for category, then asks NameInterface for uid's name to show.
 * ContactInterfaceImpl$29$1 handles that reply and reports to callback. Errors from the
 * conversation lookup are forwarded and logged.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.Logger8;

final class ContactInterfaceImpl$29 implements Callback {
    final ContactInterfaceImpl outer;
    final Callback callback;
    final String key;
    final long uid;
    final DingtalkBaseConsts.NAME_SCHEME_CATEGORY category;

    ContactInterfaceImpl$29(ContactInterfaceImpl outer, Callback callback, String key, long uid,
            DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        this.outer = outer;
        this.callback = callback;
        this.key = key;
        this.uid = uid;
        this.category = category;
    }

    @Override
    public final void onException(String code, String reason) {
        callback.onException(code, reason);
        Logger8.error("ContactInterfaceImpl", "getDisplayName IMEngine getConversation onException s = ", new Object[]{code, ", s1 = ", reason});
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onSuccess(Object data) {
        Conversation conversation = (Conversation)data;
        // A null conversation ends the lookup with error 101001, which is reported only if
        // callback is non-null.
        if(conversation == null) {
            if(callback != null) {
                callback.onException("101001", "conversation == null");
            }

            return;
        }

        // key is passed on unchanged, together with this conversation's org id and the scheme it
        // yields for category.
        NameInterface.getInstance().getNameToShow(key, IMInterface.getInstance().getConversationOrgId(conversation), uid,
                IMInterface.getInstance().getNameScheme(conversation, category), new ContactInterfaceImpl$29$1(this));
    }
}
