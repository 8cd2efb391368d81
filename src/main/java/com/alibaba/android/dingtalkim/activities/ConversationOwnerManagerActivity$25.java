/*
 * Click listener for the add-friend-forbidden toggle. It first calls updateBaikePermission, then
 * calls canManage with the toggle's checked state.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$25 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$25(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.updateBaikePermission();
        this.activity.canManage(this.activity.addFriendForbiddenToggle.isChecked());
    }
}
