/*
 * Receives the system message built for removing the group avatar and uses it to switch the
 * conversation's icon to the AUTOMATIC type with no media id;
 * ConversationSettingsActivity$14$1$1$1$1 handles that result. On failure it closes the loading
 * dialog and shows the error code and reason.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.ActivityUtils2;

final class ConversationSettingsActivity$14$1$1$1
  implements Callback
{
  final ConversationSettingsActivity$14$1$1 parent;
  
  ConversationSettingsActivity$14$1$1$1(ConversationSettingsActivity$14$1$1 outer)
  {
    parent = outer;
  }
  
  public final void onException(String code, String reason)
  {
    parent.parent.parent.activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    Message localMessage = (Message)result;
    parent.parent.parent.activity.conversationInfo.mConversation.updateGroupIcon(Conversation.GroupIconType.AUTOMATIC, null, localMessage, new ConversationSettingsActivity$14$1$1$1$1(this));
  }
}
