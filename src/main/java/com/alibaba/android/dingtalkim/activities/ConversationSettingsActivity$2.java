/*
 * Opens the conversation search page when its entry is tapped. It first logs a tracker click
 * tagged with the chat type, then navigates through the Navigator artifact, passing the
 * conversation and the activity's user id.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.view.View;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthLevelDrawables;
import unnamed.ConversationSearchParams;
import unnamed.TrackerManager;

final class ConversationSettingsActivity$2
  implements View.OnClickListener
{
  final ConversationSettingsActivity activity;
  
  ConversationSettingsActivity$2(ConversationSettingsActivity settingsActivity)
  {
    activity = settingsActivity;
  }
  
  public final void onClick(View view)
  {
    Map<String, String> localMap = new HashMap<String, String>();
    // Sends mtm for multi-member chats and oto otherwise.
    localMap.put("type", AuthLevelDrawables.isMultiMemberChat(activity.conversationInfo.mConversation) ? "mtm" : "oto");
    TrackerManager.getInstance().ctrlClicked("chat_setting_search_click", localMap);
    Activity localActivity = activity.hostActivity;
    Conversation localConversation = activity.conversationInfo.mConversation;
    long l = activity.userId;
    // The click is tracked in every case, but navigation happens only when the conversation is
    // non-null.
    if (localConversation != null) {
      ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(localActivity).to("https://qr.app.example/page/conversation_search.html", new ConversationSearchParams(localConversation, l));
    }
  }
}
