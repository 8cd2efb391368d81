/*
 * Rewrites the intent for the live settings page opened by ConversationOwnerManagerActivity$19,
 * adding the inner conversation object as the conversation extra. That listener checks it for null
 * before navigating.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationOwnerManagerActivity$19$1 implements IntentRewriter {
    final ConversationOwnerManagerActivity$19 listener;

    ConversationOwnerManagerActivity$19$1(ConversationOwnerManagerActivity$19 listener) {
        this.listener = listener;
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation", this.listener.activity.dingtalkConversation.mConversation);
        return intent;
    }
}
