/*
 * Cancel button of the sync-files confirmation dialog. It closes the dialog and checks the toggle
 * again, undoing the switch-off without calling the presenter.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

final class ConversationOwnerManagerActivity$18$2 implements DialogInterface.OnClickListener {
    final ConversationOwnerManagerActivity$18 listener;

    ConversationOwnerManagerActivity$18$2(ConversationOwnerManagerActivity$18 listener) {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.listener.activity.syncFileToCspaceToggle.setChecked(true);
    }
}
