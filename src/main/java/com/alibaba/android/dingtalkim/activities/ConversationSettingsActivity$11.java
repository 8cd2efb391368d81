/*
 * Receives a profile extension object from an API call, stores it on the activity and redraws the
 * profile section, while ignoring errors and progress.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

final class ConversationSettingsActivity$11
  implements ApiEventListener
{
  final ConversationSettingsActivity activity;
  
  ConversationSettingsActivity$11(ConversationSettingsActivity settingsActivity)
  {
    activity = settingsActivity;
  }
  
  public final void onDataReceived(Object data)
  {
    UserProfileExtensionObject localProfileExtension = (UserProfileExtensionObject)data;
    // A null result leaves the stored profile extension and the rendered profile unchanged.
    if (localProfileExtension != null)
    {
      activity.profileExtension = localProfileExtension;
      activity.renderProfileInfo();
    }
  }
  
  public final void onException(String code, String reason) {}
  
  public final void onProgress(Object data, int progress) {}
}
