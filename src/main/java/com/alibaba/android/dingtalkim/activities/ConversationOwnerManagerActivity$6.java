/*
 * Click handler that opens a URI taken from the captured toolbar setting through the main module's
 * openUri. It does nothing when that string is empty or null.
 */
package com.alibaba.android.dingtalkim.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.ToolbarSetting;

final class ConversationOwnerManagerActivity$6 implements View.OnClickListener {
   final ConversationOwnerManagerActivity activity;
   /**
    * Fixed at construction, so each listener opens the target of the setting it was built with.
    */
   final ToolbarSetting toolbarSetting;

   ConversationOwnerManagerActivity$6(ConversationOwnerManagerActivity activity, ToolbarSetting toolbarSetting) {
      this.activity = activity;
      this.toolbarSetting = toolbarSetting;
   }

   @Override
   public final void onClick(View view) {
      String url = ConversationOwnerManagerActivity.getToolbarTitle(this.toolbarSetting);
      // TextUtils.isEmpty treats null and "" alike, so both return early before Uri.parse is
      // reached.
      if(TextUtils.isEmpty(url)) {
         return;
      } else {
         MainModuleInterface.getInstance().openUri(this.activity.getActivity(), Uri.parse(url), (Bundle)null);
      }
   }
}
