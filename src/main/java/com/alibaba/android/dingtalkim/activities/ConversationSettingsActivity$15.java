/*
 * Callback for setting a custom group icon. It closes the loading dialog on success and on
 * failure, shows the error code and reason on failure, and on a non-null GroupIconObject shows the
 * custom icon's media id in the avatar view.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ActivityUtils2;

final class ConversationSettingsActivity$15
  implements Callback
{
  final ConversationSettingsActivity activity;
  final CustomIconObject customIcon;
  
  ConversationSettingsActivity$15(ConversationSettingsActivity settingsActivity, CustomIconObject customIconObject)
  {
    activity = settingsActivity;
    customIcon = customIconObject;
  }
  
  public final void onException(String code, String reason)
  {
    activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    GroupIconObject localGroupIconObject = (GroupIconObject)result;
    activity.dismissLoadingDialog();
    if (localGroupIconObject != null) {
      // The avatar uses the media id captured at construction, not a value from the returned
      // object.
      activity.avatarHelper.setAvatar(null, customIcon.customIconMediaId);
    }
  }
}
