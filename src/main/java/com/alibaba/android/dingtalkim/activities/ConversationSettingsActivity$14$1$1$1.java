package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Receives the message built for removeGroupAvatar and uses it to set the icon type to AUTOMATIC
 * with no media id.
 */
final class ConversationSettingsActivity$14$1$1$1
  implements Callback
{
  final ConversationSettingsActivity$14$1$1 parent;
  
  ConversationSettingsActivity$14$1$1$1(ConversationSettingsActivity$14$1$1 param1)
  {
    parent = param1;
  }
  
  public final void onException(String paramString1, String paramString2) {}
  
  public final void onProgress(Object paramObject, int paramInt) {}
  
  public final void onSuccess(Object paramObject)
  {
    Message localMessage = (Message)paramObject;
    parent.parent.parent.activity.conversationInfo.mConversation.updateGroupIcon(Conversation.GroupIconType.AUTOMATIC, null, localMessage, new ConversationSettingsActivity$14$1$1$1$1(this));
  }
}
