package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$11 implements View.OnClickListener {
    final ConversationOwnerManagerActivity this$0;

    ConversationOwnerManagerActivity$11(ConversationOwnerManagerActivity this$0) {
        this.this$0 = this$0;
    }

    public final void onClick(View v) {
        this.this$0.conversationSettingPresenter.setAtAllRestrictedToAdmin(this.this$0.atAllRestrictedToggle.isChecked());
    }
}
