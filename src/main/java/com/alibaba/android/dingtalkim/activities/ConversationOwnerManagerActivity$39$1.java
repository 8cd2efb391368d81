/*
 * Callback for the group-calendar permission update. Success needs no work. Failure logs the code
 * and reason, shows a retry-later toast, and resets both groupCalendarToggle and the calendar tips
 * to the opposite of the value that was sent.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$39$1 implements Callback {
   final ConversationOwnerManagerActivity$39 listener;
   final boolean checked;

   ConversationOwnerManagerActivity$39$1(ConversationOwnerManagerActivity$39 listener, boolean checked) {
      this.listener = listener;
      this.checked = checked;
   }

   @Override
   public final void onSuccess(Object result) {}

   @Override
   public final void onException(String code, String reason) {
      AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat(new String[]{"updatePermission [GroupCalendar] failed:", code, ", ", reason}));
      ActivityUtils2.showToast(AppResources5.StringRes.dt_operation_failed_try_later);
      // This uses the checked value captured at click time, so the restored state does not depend
      // on how the switch changed while the request was pending.
      this.listener.activity.groupCalendarToggle.setChecked(!this.checked);
      this.listener.activity.updateCalendarTips(!this.checked);
   }

   @Override
   public final void onProgress(Object data, int progress) {}
}
