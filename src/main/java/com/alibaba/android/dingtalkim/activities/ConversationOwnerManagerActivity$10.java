/*
 * Click listener for the toggle that limits ding to admins. It starts a statistics record under
 * the same key that ConversationOwnerManagerActivity$10$1 later commits. It then sends a
 * permission update whose status follows the toggle.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.im.permission.PermissionStatus;

import unnamed.GroupManageStatistics;

final class ConversationOwnerManagerActivity$10 implements View.OnClickListener {
    final ConversationOwnerManagerActivity activity;

    ConversationOwnerManagerActivity$10(ConversationOwnerManagerActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        GroupManageStatistics.getInstance().startStatistics("ding");
        // Checked maps to STATUS_OPEN and unchecked to STATUS_CLOSE; the result returns through an
        // EventButler callback bound to the activity.
        this.activity.dingtalkConversation.mConversation.updatePermission(new PermissionObject("onlyAdminCanDING", (this.activity.sendDingRestrictedToggle.isChecked() ? PermissionStatus.STATUS_OPEN : PermissionStatus.STATUS_CLOSE).typeValue()), ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationOwnerManagerActivity$10$1(this), Callback.class, this.activity));
    }
}
