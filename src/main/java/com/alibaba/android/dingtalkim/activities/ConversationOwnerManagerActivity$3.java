/*
 * Click handler that navigates from the activity to the internal group-admin page. It hands
 * TrackerManager a rewriter that attaches the role type and conversation to the outgoing intent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import unnamed.TrackerManager;

final class ConversationOwnerManagerActivity$3 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$3(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      TrackerManager.from(this.activity).to("https://qr.messenger.example/conversation/group_admin_internal.html", new ConversationOwnerManagerActivity$3$1(this));
   }
}
