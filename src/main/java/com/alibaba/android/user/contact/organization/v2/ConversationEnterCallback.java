/*
 * Receives the conversation to open once a chat is ready. After the loading dialog is dismissed, a
 * conversation of type 2 opens through openGroupChat and any other type through openChat, and then
 * the activity finishes. A null conversation only removes the loading dialog and leaves the
 * activity open. An error shows a toast instead.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityUtils2;

final class ConversationEnterCallback implements Callback {
    final UserContactActivityV2 activity;

    ConversationEnterCallback(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            ActivityUtils2.showErrorToast(errorCode, errorMessage);
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onSuccess(Object obj) {
        Conversation conversation = (Conversation) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            if (conversation != null) {
                if (conversation.type() == 2) {
                    UserContactActivityV2.openGroupChat(this.activity, conversation);
                } else {
                    UserContactActivityV2.openChat(this.activity, conversation);
                }
                this.activity.finish();
            }
        }
    }
}
