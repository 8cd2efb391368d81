package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ActivityUtils2;

/**
 * Result of a custom icon update. The loading dialog closes on either outcome.
 */
final class ConversationSettingsActivity$15
  implements Callback
{
  final ConversationSettingsActivity activity;
  final CustomIconObject customIcon;
  
  ConversationSettingsActivity$15(ConversationSettingsActivity paramConversationSettingsActivity, CustomIconObject paramCustomIconObject)
  {
    activity = paramConversationSettingsActivity;
    customIcon = paramCustomIconObject;
  }
  
  public final void onException(String paramString1, String paramString2)
  {
    activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(paramString1, paramString2);
  }
  
  public final void onProgress(Object paramObject, int paramInt) {}
  
  public final void onSuccess(Object paramObject)
  {
    GroupIconObject localGroupIconObject = (GroupIconObject)paramObject;
    activity.dismissLoadingDialog();
    // The avatar uses the customIconMediaId captured at construction; the returned object only has
    // to be non-null.
    if (localGroupIconObject != null) {
      activity.avatarHelper.setAvatar(null, customIcon.customIconMediaId);
    }
  }
}
