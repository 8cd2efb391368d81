package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Receives the user's profile extension. Only a non-null result replaces profileExtension and
 * re-renders, so null or a failure keeps the current profile.
 */
final class ConversationSettingsActivity$11
  implements ApiEventListener
{
  final ConversationSettingsActivity activity;
  
  ConversationSettingsActivity$11(ConversationSettingsActivity paramConversationSettingsActivity)
  {
    activity = paramConversationSettingsActivity;
  }
  
  public final void onDataReceived(Object paramObject)
  {
    UserProfileExtensionObject localProfileExtension = (UserProfileExtensionObject)paramObject;
    if (localProfileExtension != null)
    {
      activity.profileExtension = localProfileExtension;
      activity.renderProfileInfo();
    }
  }
  
  public final void onException(String paramString1, String paramString2) {}
  
  public final void onProgress(Object paramObject, int paramInt) {}
}
