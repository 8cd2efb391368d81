package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationOwnerManagerActivity$19$1 implements IntentRewriter {
    final ConversationOwnerManagerActivity$19 this$1;

    ConversationOwnerManagerActivity$19$1(ConversationOwnerManagerActivity$19 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Puts the conversation into the live settings intent. $19 checks that it is loaded before
     * navigating.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation", this.this$1.activity.dingtalkConversation.mConversation);
        return intent;
    }
}
