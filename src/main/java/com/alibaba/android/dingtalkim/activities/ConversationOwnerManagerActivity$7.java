/*
 * Click handler for the chat-app switch. If the wrapped conversation and its inner mConversation
 * both exist, the toolbar presenter receives the conversation and the switch's checked state.
 * Otherwise it shows an unknown-error toast and logs which of the two was missing.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.AppResources5;

final class ConversationOwnerManagerActivity$7 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$7(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The outer object is tested first because mConversation can only be read once
      // dingtalkConversation is known to exist.
      if(this.activity.dingtalkConversation != null && this.activity.dingtalkConversation.mConversation != null) {
         this.activity.toolbarSettingPresenter.updateToolbarStatus(this.activity.dingtalkConversation.mConversation, this.activity.chatAppToggle.isChecked());
      } else {
         ActivityUtils2.showToast(AppResources5.StringRes.unknown_error);
         // If the outer object is null, the else branch can only mean that the inner mConversation
         // is null.
         if(this.activity.dingtalkConversation == null) {
            AppLogger.log("im", null, "ConversationOwnerManagerActivity mCurrentConversationObject = null");
         } else {
            AppLogger.log("im", null, "ConversationOwnerManagerActivity mConversation = null");
         }
      }
   }
}
