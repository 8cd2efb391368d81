/*
 * Click listener for the sync-files-to-space toggle. Switching it on takes effect at once through
 * the settings presenter. Switching it off first asks for confirmation:
 * ConversationOwnerManagerActivity$18$1 applies the change and
 * ConversationOwnerManagerActivity$18$2 re-checks the toggle.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

import unnamed.StringRes;

final class ConversationOwnerManagerActivity$18 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$18(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The click has already flipped the toggle, so checked means syncing was just turned on.
        if (this.activity.syncFileToCspaceToggle.isChecked()) {
            this.activity.conversationSettingPresenter.setSyncFilesToSpace(this.activity.syncFileToCspaceToggle.isChecked());
            return;
        }
        // Until the dialog is answered, the toggle shows unchecked while the saved setting is
        // unchanged.
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.activity);
        builder.setTitle(StringRes.string.dt_cspace_file_sync_confirm_dialog_title);
        builder.setMessage(StringRes.string.dt_cspace_file_sync_confirm_dialog_content);
        builder.setPositiveButton(StringRes.string.sure, new ConversationOwnerManagerActivity$18$1(this));
        builder.setNegativeButton(StringRes.string.cancel, new ConversationOwnerManagerActivity$18$2(this));
        builder.show();
    }
}
