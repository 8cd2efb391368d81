/*
 * Click listener for the owner-only join validation toggle: checked sets ONLY_MASTER and unchecked
 * sets NONE.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.Conversation;

final class ConversationOwnerManagerActivity$13 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$13(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Nothing happens while the wrapper or its inner conversation is null, and no callback is
        // passed, so nothing here reacts to the result.
        if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
            this.activity.dingtalkConversation.mConversation.setJoinValidationType(this.activity.masterValidateToggle.isChecked() ? Conversation.JoinValidationType.ONLY_MASTER : Conversation.JoinValidationType.NONE, null);
        }
    }
}
