/*
 * Opens the returned conversation as a group chat and closes the activity; unlike
 * ConversationEnterCallback, it does not look at the conversation type. On failure it re-enables
 * the confirm button so the action can be retried, shows the error and dismisses the loading
 * dialog.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityUtils2;

final class ConversationJumpCallback implements Callback {
    final UserContactActivityV2 activity;

    ConversationJumpCallback(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    public final void onSuccess(Object obj) {
        Conversation conversation = (Conversation) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            UserContactActivityV2.openGroupChat(this.activity, conversation);
            this.activity.finish();
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.confirmButton.setEnabled(true);
            ActivityUtils2.showErrorToast(errorCode, errorMessage);
            this.activity.dismissLoadingDialog();
        }
    }
}
