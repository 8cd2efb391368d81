/*
 * Receives the group-icon update started by ConversationSettingsActivity$16. It closes the loading
 * dialog in both outcomes and shows the error code and reason on failure.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ActivityUtils2;

final class ConversationSettingsActivity$16$1
  implements Callback
{
  final ConversationSettingsActivity$16 parent;
  
  ConversationSettingsActivity$16$1(ConversationSettingsActivity$16 outer)
  {
    parent = outer;
  }
  
  public final void onException(String code, String reason)
  {
    parent.activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    GroupIconObject localGroupIconObject = (GroupIconObject)result;
    parent.activity.dismissLoadingDialog();
    if (localGroupIconObject != null) {
      // The returned object is only checked for null; the avatar shows the media id held by the
      // parent callback.
      parent.activity.avatarHelper.setAvatar(null, parent.iconMediaId);
    }
  }
}
