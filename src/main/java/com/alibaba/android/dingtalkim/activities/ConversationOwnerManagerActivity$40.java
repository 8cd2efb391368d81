/*
 * Click handler for the group-email switch. It turns the switch state into a groupEmailDisabled
 * permission value and sends it on the conversation, with a callback that undoes the switch on
 * failure.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.im.permission.PermissionStatus;

import unnamed.AppLogger;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$40 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$40(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      boolean checked = this.activity.groupEmailToggle.isChecked();
      // The mapping is inverted compared with the conference and calendar handlers: checked sends
      // STATUS_CLOSE and unchecked sends STATUS_OPEN for this groupEmailDisabled permission.
      int typeValue = (checked?PermissionStatus.STATUS_CLOSE:PermissionStatus.STATUS_OPEN).typeValue();
      // Without a conversation nothing is sent or logged.
      if(this.activity.conversation != null) {
         AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat(new Object[]{"updatePermission [GroupEmailDisabled]:", Integer.valueOf(typeValue)}));
         PermissionObject permission = new PermissionObject("groupEmailDisabled", typeValue);
         this.activity.conversation.updatePermission(permission, new ConversationOwnerManagerActivity$40$1(this, checked));
      }
   }
}
