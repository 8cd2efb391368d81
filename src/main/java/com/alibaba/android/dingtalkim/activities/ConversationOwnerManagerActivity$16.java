/*
 * Click listener that sends the group-id-searchable toggle's checked state, with the activity's
 * current role type, to the settings presenter's setGroupIdSearchable.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$16 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$16(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.conversationSettingPresenter.setGroupIdSearchable(this.activity.groupIdSearchableToggle.isChecked(), this.activity.roleType);
    }
}
