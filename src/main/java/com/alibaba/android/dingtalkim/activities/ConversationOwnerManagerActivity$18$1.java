/*
 * Positive button of the confirmation dialog built by ConversationOwnerManagerActivity$18. It
 * closes the dialog and passes the toggle's current state, which was unchecked when the dialog
 * opened, to setSyncFilesToSpace.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationOwnerManagerActivity$18$1 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity$18 listener;

    ConversationOwnerManagerActivity$18$1(ConversationOwnerManagerActivity$18 listener) {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.listener.activity.conversationSettingPresenter.setSyncFilesToSpace(this.listener.activity.syncFileToCspaceToggle.isChecked());
    }
}
