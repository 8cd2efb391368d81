/*
 * Click listener that opens the member picker used to choose a new owner for this conversation,
 * provided the wrapper and its inner conversation exist.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import unnamed.AtSelectionLauncher;

final class ConversationOwnerManagerActivity$21 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$21(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
            Bundle bundle = new Bundle();
            bundle.putString("conversation_id", this.activity.dingtalkConversation.mConversation.conversationId());
            // The bundle limits the pick to one member and asks to filter out the current user.
            bundle.putInt("count_limit", 1);
            bundle.putBoolean("filter_myself", true);
            // ConversationOwnerManagerActivity$1 starts a transfer only for pick broadcasts that
            // carry this same tag.
            bundle.putString("activity_identify", "ACTIVITY_IDENTIFY_TRANSMIT");
            AtSelectionLauncher.launch((Context) this.activity, bundle);
        }
    }
}
