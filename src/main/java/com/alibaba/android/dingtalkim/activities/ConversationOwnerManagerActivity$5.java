/*
 * Click handler that reads whether group billing is enabled on the inner conversation through
 * GroupBillUtils, and passes that value to the settings presenter's setGroupBillEnable.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import unnamed.GroupBillUtils;

final class ConversationOwnerManagerActivity$5 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$5(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      boolean enabled = GroupBillUtils.isBillEnabled(this.activity.dingtalkConversation.mConversation);
      this.activity.conversationSettingPresenter.setGroupBillEnable(enabled);
   }
}
