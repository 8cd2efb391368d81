/*
 * Finds the conversation with a given id in the presenter's list. It updates that conversation's
 * icon from the matching user's profile when one is available, then posts a view refresh for it to
 * the main handler. The loop walks a snapshot copy of the list, not the live one.
 */
package com.alibaba.android.dingtalkim.session;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationHelper;

final class SessionPresenterV4$16 implements Runnable {
    final String conversationId;
    final SessionPresenterV4 presenter;

    SessionPresenterV4$16(SessionPresenterV4 presenter, String str) {
        this.presenter = presenter;
        this.conversationId = str;
    }

    @Override
    public final void run() {
        List list = new ArrayList<>(this.presenter.conversations);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final DingtalkConversation dingtalkConversation = (DingtalkConversation) list.get(i);
            // Null entries and entries without an underlying conversation are skipped. Ids are
            // compared with equals.
            if (!(dingtalkConversation == null || dingtalkConversation.mConversation == null || !dingtalkConversation.mConversation.conversationId().equals(this.conversationId))) {
                UserProfileObject userProfileObject = null;
                // With no profile manager, or no profile found, the icon stays as it is, but the
                // view refresh still happens.
                if (this.presenter.userProfileManager != null) {
                    userProfileObject = this.presenter.userProfileManager.getUserProfile(ConversationUtils.getUserIdFromConversationId(dingtalkConversation.mConversation.conversationId()));
                }
                if (userProfileObject != null) {
                    ConversationHelper.setConversationIconFromUser(dingtalkConversation, userProfileObject);
                }
                // The view update is posted through the main handler, so it runs on that handler's
                // thread rather than the caller's.
                this.presenter.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        SessionPresenterV4$16.this.presenter.view.refreshViewByConversation(dingtalkConversation);
                    }
                });
                // The search stops at the first match. Later entries with the same id are not
                // refreshed, and if nothing matches, no refresh happens.
                return;
            }
        }
    }
}
