package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationOwnerManagerActivity$18$2 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity$18 this$1;

    ConversationOwnerManagerActivity$18$2(ConversationOwnerManagerActivity$18 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Cancelled: the toggle is checked again so it still shows sync as on. Nothing is sent.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$1.activity.syncFileToCspaceToggle.setChecked(true);
    }
}
