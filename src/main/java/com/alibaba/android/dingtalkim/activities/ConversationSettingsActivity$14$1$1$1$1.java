/*
 * Final step of removing a group avatar: it takes the result of the automatic group-icon update,
 * puts an icon into the avatar view, and closes the loading dialog that was opened when removal
 * was confirmed. It reaches the activity and the default icon through the chain of parent fields.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ActivityUtils2;

final class ConversationSettingsActivity$14$1$1$1$1
  implements Callback
{
  final ConversationSettingsActivity$14$1$1$1 parent;
  
  ConversationSettingsActivity$14$1$1$1$1(ConversationSettingsActivity$14$1$1$1 outer)
  {
    parent = outer;
  }
  
  public final void onException(String code, String reason)
  {
    parent.parent.parent.parent.activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    GroupIconObject localGroupIconObject = (GroupIconObject)result;
    // The group's default icon takes precedence over the icon returned by the server
    if (!TextUtils.isEmpty(parent.parent.parent.defaultIcon)) {
      parent.parent.parent.parent.activity.avatarHelper.setAvatar(null, parent.parent.parent.defaultIcon);
    } else if (localGroupIconObject != null) {
      parent.parent.parent.parent.activity.avatarHelper.setAvatar(null, localGroupIconObject.groupIcon);
    }
    parent.parent.parent.parent.activity.dismissLoadingDialog();
  }
}
