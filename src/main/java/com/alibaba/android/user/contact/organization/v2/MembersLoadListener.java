/*
 * First step of preloading members: given a conversation, it requests that conversation's members,
 * which MembersCallback handles and where the activity is checked for being alive. A null
 * conversation or any error ends the chain silently.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class MembersLoadListener implements Callback {
    final UserContactActivityV2 activity;

    MembersLoadListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    public final void onSuccess(Object obj) {
        Conversation conversation = (Conversation) obj;
        if (conversation != null) {
            conversation.getMembers(new MembersCallback(this));
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String errorCode, String errorMessage) {
    }
}
