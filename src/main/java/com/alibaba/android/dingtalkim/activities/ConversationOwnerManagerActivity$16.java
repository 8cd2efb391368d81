package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$16 implements View.OnClickListener {
    final ConversationOwnerManagerActivity this$0;

    ConversationOwnerManagerActivity$16(ConversationOwnerManagerActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * The role type is sent along with the searchable toggle's new checked state.
     */
    public final void onClick(View v) {
        this.this$0.conversationSettingPresenter.setGroupIdSearchable(this.this$0.groupIdSearchableToggle.isChecked(), this.this$0.roleType);
    }
}
