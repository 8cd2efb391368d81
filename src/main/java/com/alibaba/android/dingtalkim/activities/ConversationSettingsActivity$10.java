/*
 * Reacts to a conversation title change made through ConversationSettingUtils. onPreChange shows a
 * loading dialog with the updating-title message. onException shows an error toast and refreshes
 * the conversation. onSuccess fetches the conversation again from ConversationService, with its
 * callback wrapped by the event butler artifact and bound to the activity;
 * ConversationSettingsActivity$10$1 carries on from there.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;

final class ConversationSettingsActivity$10
  implements ConversationSettingUtils.ICommonCallback
{
  final ConversationSettingsActivity activity;
  
  ConversationSettingsActivity$10(ConversationSettingsActivity settingsActivity)
  {
    activity = settingsActivity;
  }
  
  public final void onException(String code, String reason)
  {
    ActivityUtils2.showToast(activity.getString(AppResources5.StringRes.update_title_error));
    ConversationSettingsActivity.refreshConversation(activity);
  }
  
  public final void onPreChange()
  {
    ConversationSettingsActivity.showLoadingDialogWithMessage(activity, AppResources5.StringRes.updating_conversation_title);
  }
  
  /**
   * Reads the conversation id from activity.conversationInfo.mConversation, so both must be set by
   * the time the change succeeds.
   */
  public final void onSuccess(Object result)
  {
    // Reload the conversation so the view shows the title as stored on the server
    IMEngine.getIMService(ConversationService.class).getConversation(((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationSettingsActivity$10$1(this), Callback.class, activity), activity.conversationInfo.mConversation.conversationId());
  }
}
