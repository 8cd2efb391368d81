/*
 * Click handler that passes a tap on to the activity's updateBaikePermission and carries no state
 * of its own.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$41 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$41(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.updateBaikePermission();
   }
}
