/*
 * Click handler for the pinned-message restriction switch. Checked sends onlyAdminCanSetMsgTop as
 * STATUS_OPEN and unchecked sends STATUS_CLOSE, on the inner conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.im.permission.PermissionStatus;

final class ConversationOwnerManagerActivity$9 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$9(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int typeValue = (this.activity.topMsgRestrictedToggle.isChecked()?PermissionStatus.STATUS_OPEN:PermissionStatus.STATUS_CLOSE).typeValue();
      PermissionObject permission = new PermissionObject("onlyAdminCanSetMsgTop", typeValue);
      // The update is passed a null callback, so unlike the conference, calendar and email
      // handlers, nothing here reacts to the result.
      this.activity.dingtalkConversation.mConversation.updatePermission(permission, null);
   }
}
