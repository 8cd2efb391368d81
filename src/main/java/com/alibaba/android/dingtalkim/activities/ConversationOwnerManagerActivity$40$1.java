/*
 * Callback for the groupEmailDisabled permission update. Success needs no work. Failure logs the
 * code and reason, shows a retry-later toast, and resets groupEmailToggle and the email tips to
 * the opposite of the checked value captured when the user clicked.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources5;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$40$1 implements Callback {
   final ConversationOwnerManagerActivity$40 listener;
   final boolean checked;

   ConversationOwnerManagerActivity$40$1(ConversationOwnerManagerActivity$40 listener, boolean checked) {
      this.listener = listener;
      this.checked = checked;
   }

   @Override
   public final void onSuccess(Object result) {}

   @Override
   public final void onException(String code, String reason) {
      AppLogger.log("im", "ConversationOwnerManagerActivity", StringUtils2.concat(new String[]{"updatePermission [GroupEmailDisabled] failed:", code, ", ", reason}));
      ActivityUtils2.showToast(AppResources5.StringRes.dt_operation_failed_try_later);
      // Restoring !checked undoes the user's tap. The switch value was captured before the
      // inverted status mapping in the click handler, so no re-inversion is needed here.
      this.listener.activity.groupEmailToggle.setChecked(!this.checked);
      this.listener.activity.updateEmailTips(!this.checked);
   }

   @Override
   public final void onProgress(Object data, int progress) {}
}
