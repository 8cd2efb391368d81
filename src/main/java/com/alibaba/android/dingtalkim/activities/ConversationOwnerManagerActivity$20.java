/*
 * Click listener that starts ConversationBlockKeywordsSettingsActivity, putting the inner
 * conversation object in the conversation extra.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.view.View;

final class ConversationOwnerManagerActivity$20 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$20(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The activity is launched only when both the wrapper and its inner conversation exist;
        // otherwise the click does nothing.
        if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
            Intent intent = new Intent(this.activity, ConversationBlockKeywordsSettingsActivity.class);
            intent.putExtra("conversation", this.activity.dingtalkConversation.mConversation);
            this.activity.startActivity(intent);
        }
    }
}
