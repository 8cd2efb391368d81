/*
 * Click listener that opens this conversation's live settings through LiveInterface. It passes the
 * conversation id, and ConversationOwnerManagerActivity$19$1 adds the conversation to the intent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

final class ConversationOwnerManagerActivity$19 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$19(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Nothing opens while the wrapper or its inner conversation is null.
        if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
            LiveInterface.getInterfaceImpl().navToLiveSettings(this.activity, this.activity.dingtalkConversation.mConversation.conversationId(), new ConversationOwnerManagerActivity$19$1(this));
        }
    }
}
