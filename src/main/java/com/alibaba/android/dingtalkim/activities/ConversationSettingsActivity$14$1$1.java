/*
 * Positive-button handler of the remove-avatar confirmation. It starts building a
 * removeGroupAvatar system message, whose result drives the icon update in
 * ConversationSettingsActivity$14$1$1$1, and it clears the icon-related extension keys.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;

import java.util.HashMap;
import java.util.Map;

final class ConversationSettingsActivity$14$1$1
  implements DialogInterface.OnClickListener
{
  final ConversationSettingsActivity$14$1 parent;
  
  ConversationSettingsActivity$14$1$1(ConversationSettingsActivity$14$1 outer)
  {
    parent = outer;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    if ((parent.parent.activity.conversationInfo != null) && (parent.parent.activity.conversationInfo.mConversation != null))
    {
      // The later callbacks close this loading dialog on both success and failure.
      parent.parent.activity.showLoadingDialog();
      ConversationTools.getInstance().buildSystemMessageAsync(parent.parent.activity.sourceInfo, parent.parent.activity.groupId, UserEngineInterface.getInstance().getCurrentUid(), null, ConversationTools.BuildPurpose.removeGroupAvatar, new ConversationSettingsActivity$14$1$1$1(this));
      // This extension update is sent at once, without waiting for the message build, and it
      // passes no callback, so its outcome is never observed.
      Map<String, String> localMap = new HashMap<String, String>();
      localMap.put("icon", "");
      localMap.put("use_enterprise_icon", "");
      parent.parent.activity.conversationInfo.mConversation.updateExtensionByKeys(localMap, null);
    }
  }
}
