/*
 * Click listener that hands the at-all toggle's checked state to the settings presenter's
 * setAtAllRestrictedToAdmin, with no null checks of its own.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$11 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$11(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.conversationSettingPresenter.setAtAllRestrictedToAdmin(this.activity.atAllRestrictedToggle.isChecked());
    }
}
