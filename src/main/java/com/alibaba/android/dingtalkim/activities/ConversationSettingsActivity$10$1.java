/*
 * Handles the reply to the conversation reload that follows a successful title change. On failure
 * it shows the title-update error toast and refreshes the settings. On success it refreshes,
 * writes the conversation's original title into the title view, and passes that title on to the
 * activity's title update.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityUtils2;
import unnamed.AppResources5;

final class ConversationSettingsActivity$10$1
  implements Callback
{
  final ConversationSettingsActivity$10 parent;
  
  ConversationSettingsActivity$10$1(ConversationSettingsActivity$10 outer)
  {
    parent = outer;
  }
  
  public final void onException(String code, String reason)
  {
    ActivityUtils2.showToast(parent.activity.getString(AppResources5.StringRes.update_title_error));
    ConversationSettingsActivity.refreshConversation(parent.activity);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    Conversation localConversation = (Conversation)result;
    // A null conversation still refreshes the settings, but it skips the title view and the title
    // update, so nothing is read from it.
    if (localConversation == null)
    {
      ConversationSettingsActivity.refreshConversation(parent.activity);
      return;
    }
    ConversationSettingsActivity.refreshConversation(parent.activity);
    parent.activity.titleView.setText(localConversation.originalTitle());
    ConversationSettingsActivity.updateConversationTitle(parent.activity, localConversation.originalTitle());
  }
}
