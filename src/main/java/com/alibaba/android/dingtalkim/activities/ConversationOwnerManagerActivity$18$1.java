package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationOwnerManagerActivity$18$1 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity$18 this$1;

    ConversationOwnerManagerActivity$18$1(ConversationOwnerManagerActivity$18 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Confirmed: sync-off goes ahead, sending the toggle's current, unchecked state.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$1.activity.conversationSettingPresenter.setSyncFilesToSpace(this.this$1.activity.syncFileToCspaceToggle.isChecked());
    }
}
