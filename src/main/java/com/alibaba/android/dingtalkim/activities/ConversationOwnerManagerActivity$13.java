package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.Conversation;

final class ConversationOwnerManagerActivity$13 implements View.OnClickListener {
    final ConversationOwnerManagerActivity this$0;

    ConversationOwnerManagerActivity$13(ConversationOwnerManagerActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Checked means only the master validates joins; unchecked means no validation. Nothing
     * happens when the conversation isn't loaded.
     */
    public final void onClick(View v) {
        if (this.this$0.dingtalkConversation != null && this.this$0.dingtalkConversation.mConversation != null) {
            this.this$0.dingtalkConversation.mConversation.setJoinValidationType(this.this$0.masterValidateToggle.isChecked() ? Conversation.JoinValidationType.ONLY_MASTER : Conversation.JoinValidationType.NONE, null);
        }
    }
}
