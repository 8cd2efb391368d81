/*
 * Rewrites the intent used to open the group-admin page, so the target screen gets the current
 * role type and conversation from the owning activity as extras.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationOwnerManagerActivity$3$1 implements IntentRewriter {
   final ConversationOwnerManagerActivity$3 listener;

   ConversationOwnerManagerActivity$3$1(ConversationOwnerManagerActivity$3 listener) {
      this.listener = listener;
   }

   @Override
   public final Intent onIntentRewrite(Intent intent) {
      // The role type is sent as its int typeValue, not as the enum itself.
      intent.putExtra("intent_key_role_type", this.listener.activity.roleType.typeValue());
      intent.putExtra("conversation", this.listener.activity.conversation);
      return intent;
   }
}
