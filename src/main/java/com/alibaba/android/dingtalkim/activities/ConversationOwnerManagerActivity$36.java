/*
 * Result listener for the private-chat-forbidden request. A failure flips
 * privateChatForbiddenToggle back, logs it, shows the error and records a failed forbidChat
 * statistic with the returned code. A success records only a successful forbidChat statistic.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.GroupManageStatistics;
import unnamed.StringUtils2;

final class ConversationOwnerManagerActivity$36 implements ApiEventListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$36(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onException(String code, String reason) {
      // revert the switch, the change was not applied
      this.activity.privateChatForbiddenToggle.setChecked(!this.activity.privateChatForbiddenToggle.isChecked());
      AppLogger.log("im", null, StringUtils2.concat(new String[]{"setMembersToSingleChatWithAdmin fail"}));
      ActivityUtils2.showErrorToast(code, reason);
      // The statistic carries the fixed literal "1040" together with the error code from the
      // failed call.
      GroupManageStatistics.getInstance().commitFailed("forbidChat", "1040", code);
   }

   @Override
   public final void onProgress(Object data, int progress) {}

   @Override
   public final void onDataReceived(Object data) {
      // The UI does not change on success, because the toggle already shows the chosen value.
      GroupManageStatistics.getInstance().commitSuccess("forbidChat");
   }
}
