package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ActivityUtils2;

/**
 * Result of applying an enterprise or custom icon. The dialog closes either way, and a failure
 * shows the given code and reason.
 */
final class ConversationSettingsActivity$16$1
  implements Callback
{
  final ConversationSettingsActivity$16 parent;
  
  ConversationSettingsActivity$16$1(ConversationSettingsActivity$16 param16)
  {
    parent = param16;
  }
  
  public final void onException(String paramString1, String paramString2)
  {
    parent.activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(paramString1, paramString2);
  }
  
  public final void onProgress(Object paramObject, int paramInt) {}
  
  public final void onSuccess(Object paramObject)
  {
    GroupIconObject localGroupIconObject = (GroupIconObject)paramObject;
    parent.activity.dismissLoadingDialog();
    // A non-null result reloads the avatar from the media id held by $16.
    if (localGroupIconObject != null) {
      parent.activity.avatarHelper.setAvatar(null, parent.iconMediaId);
    }
  }
}
