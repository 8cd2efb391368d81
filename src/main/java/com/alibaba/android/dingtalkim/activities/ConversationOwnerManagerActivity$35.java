/*
 * Listens for the result of the add-friend-forbidden request. On failure it flips the switch back,
 * logs the failure and shows the returned error. On success it calls
 * applyOnlyOwnerModifiable(false).
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$35 implements ApiEventListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$35(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onException(String code, String reason) {
      // revert the switch, the change was not applied
      this.activity.addFriendForbiddenToggle.setChecked(!this.activity.addFriendForbiddenToggle.isChecked());
      AppLogger.log("im", null, StringUtils2.concat(new String[]{"setAddFriendForbidden fail"}));
      // The code and reason from the failed call are passed straight to the error toast.
      ActivityUtils2.showErrorToast(code, reason);
   }

   @Override
   public final void onProgress(Object data, int progress) {}

   @Override
   public final void onDataReceived(Object data) {
      // The success path passes false, whereas the plain click handler
      // ConversationOwnerManagerActivity$8 passes true to the same method.
      this.activity.applyOnlyOwnerModifiable(false);
   }
}
