/*
 * Result listener that decides whether the group baike section is shown. The received Boolean sets
 * the visibility of groupBaikeLayout, and then the baike toggle is refreshed from the
 * conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ConversationOwnerManagerActivity$37 implements ApiEventListener {
   final ConversationOwnerManagerActivity activity;

   ConversationOwnerManagerActivity$37(ConversationOwnerManagerActivity activity) {
      this.activity = activity;
   }

   /**
    * Failures are ignored, so the layout keeps whatever visibility it had.
    */
   @Override
   public final void onException(String code, String reason) {}

   @Override
   public final void onProgress(Object data, int progress) {}

   @Override
   public final void onDataReceived(Object data) {
      // The cast assumes data is a Boolean; any other type throws ClassCastException.
      Boolean visible = (Boolean)data;
      this.activity.updateViewVisibility(this.activity.groupBaikeLayout, visible);
      this.activity.refreshBaikeToggle(this.activity.conversation);
   }
}
