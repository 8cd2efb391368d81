/*
 * Receives the system message built for a new group icon and sends it with updateGroupIcon,
 * choosing the icon type from the flag given at construction; ConversationSettingsActivity$16$1
 * handles the result. A failure while building the message closes the loading dialog and shows the
 * error.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ActivityUtils2;

final class ConversationSettingsActivity$16
  implements Callback
{
  final ConversationSettingsActivity activity;
  final boolean isEnterprise;
  final String iconMediaId;
  
  ConversationSettingsActivity$16(ConversationSettingsActivity settingsActivity, boolean enterpriseIcon, String mediaId)
  {
    activity = settingsActivity;
    isEnterprise = enterpriseIcon;
    iconMediaId = mediaId;
  }
  
  public final void onException(String code, String reason)
  {
    activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    Message localMessage = (Message)result;
    // true selects ENTERPRISE and false selects CUSTOM.
    Conversation.GroupIconType localGroupIconType = isEnterprise ? Conversation.GroupIconType.ENTERPRISE : Conversation.GroupIconType.CUSTOM;
    activity.conversationInfo.mConversation.updateGroupIcon(localGroupIconType, iconMediaId, localMessage, new ConversationSettingsActivity$16$1(this));
  }
}
