/*
 * Rewrites the intent for the group-ring settings page opened by
 * ConversationOwnerManagerActivity$12, adding the current ring id and the conversation. The ring
 * id key is the one ConversationOwnerManagerActivity$1 reads on a ring change.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationOwnerManagerActivity$12$1 implements IntentRewriter {
    final ConversationOwnerManagerActivity$12 listener;

    ConversationOwnerManagerActivity$12$1(ConversationOwnerManagerActivity$12 listener) {
        this.listener = listener;
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_key_group_ring_id", this.listener.activity.groupRingId);
        intent.putExtra("conversation", this.listener.activity.conversation);
        return intent;
    }
}
