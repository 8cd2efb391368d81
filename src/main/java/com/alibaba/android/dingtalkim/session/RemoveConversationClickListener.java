/*
 * Dialog handler that calls remove() on its conversation whichever button is pressed, after
 * clearing any unread count it still has.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import com.alibaba.wukong.im.Conversation;

final class RemoveConversationClickListener implements DialogInterface.OnClickListener {
    final Conversation conversation;
    final SessionFragmentImplV4 fragment;

    RemoveConversationClickListener(SessionFragmentImplV4 v, Conversation conversation) {
        this.fragment = v;
        this.conversation = conversation;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The unread count is reset before removal and only when it is above zero, so
        // conversations with nothing unread skip the reset call.
        if (this.conversation.unreadMessageCount() > 0) {
            this.conversation.resetUnreadCount();
        }
        this.conversation.remove();
    }
}
