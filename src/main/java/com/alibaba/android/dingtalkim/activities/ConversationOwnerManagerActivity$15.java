/*
 * Click listener for the show-history toggle: checked sends type 1 and unchecked sends type 0 to
 * setShowHistoryType, together with the callback given at construction.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.Callback;

final class ConversationOwnerManagerActivity$15 implements View.OnClickListener {
    final Callback shortCallback;
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$15(ConversationOwnerManagerActivity activity, Callback callback) {
        this.activity = activity;
        this.shortCallback = callback;
    }

    public final void onClick(View v) {
        // Skipped while the wrapper or its inner conversation is null.
        if (this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
            this.activity.dingtalkConversation.mConversation.setShowHistoryType(this.activity.showHistoryToggle.isChecked() ? 1 : 0, this.shortCallback);
        }
    }
}
