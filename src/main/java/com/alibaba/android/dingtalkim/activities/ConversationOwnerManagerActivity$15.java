package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.Callback;

final class ConversationOwnerManagerActivity$15 implements View.OnClickListener {
    final Callback val$shortCallback;
    final ConversationOwnerManagerActivity this$0;

    ConversationOwnerManagerActivity$15(ConversationOwnerManagerActivity this$0, Callback callback) {
        this.this$0 = this$0;
        this.val$shortCallback = callback;
    }

    /**
     * Checked sends 1 and unchecked sends 0. Failures go to the passed callback. Skipped when the
     * conversation isn't loaded.
     */
    public final void onClick(View v) {
        if (this.this$0.dingtalkConversation != null && this.this$0.dingtalkConversation.mConversation != null) {
            this.this$0.dingtalkConversation.mConversation.setShowHistoryType(this.this$0.showHistoryToggle.isChecked() ? 1 : 0, this.val$shortCallback);
        }
    }
}
