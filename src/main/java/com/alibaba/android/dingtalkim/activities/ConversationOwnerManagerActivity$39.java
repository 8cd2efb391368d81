/*
 * Click handler for the group-calendar switch. It reads the switch, maps it to an open or closed
 * permission status, and sends an allMembersCanCreateCalendar permission update on the
 * conversation, with a callback that undoes the switch on failure.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.wukong.im.permission.PermissionObject;
import com.alibaba.wukong.im.permission.PermissionStatus;

import unnamed.AppLogger;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$39 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$39(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      boolean checked = this.activity.groupCalendarToggle.isChecked();
      // Checked becomes STATUS_OPEN and unchecked becomes STATUS_CLOSE, sent as their int
      // typeValue.
      int typeValue = (checked?PermissionStatus.STATUS_OPEN:PermissionStatus.STATUS_CLOSE).typeValue();
      // A null conversation skips both the log and the request, and gives no feedback.
      if(this.activity.conversation != null) {
         AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat(new Object[]{"updatePermission [GroupCalendar]:", Integer.valueOf(typeValue)}));
         PermissionObject permission = new PermissionObject("allMembersCanCreateCalendar", typeValue);
         this.activity.conversation.updatePermission(permission, new ConversationOwnerManagerActivity$39$1(this, checked));
      }
   }
}
