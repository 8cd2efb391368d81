/*
 * Click handler that calls applyOnlyOwnerModifiable(true) on the activity. The add-friend success
 * listener calls the same method with false.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

final class ConversationOwnerManagerActivity$8 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$8(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.applyOnlyOwnerModifiable(true);
   }
}
