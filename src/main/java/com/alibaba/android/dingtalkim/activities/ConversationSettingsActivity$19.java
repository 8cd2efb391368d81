/*
 * Receives the result of adding members. On success it hands the server's list to
 * ConversationTools, notifies the activity with the members given at construction, shows a success
 * toast, refreshes, and records success in ImMonitor and AddMemberStatistics. On failure
 * ConversationTools handles the error for the dialog type, the conversation is refreshed, and the
 * failure is recorded in both.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.android.dingtalkim.monitor.BizType;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AddMemberStatistics;
import unnamed.AppResources5;
import unnamed.ImMonitor;

final class ConversationSettingsActivity$19
  implements Callback
{
  final ConversationSettingsActivity activity;
  final List members;
  final IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type;
  
  ConversationSettingsActivity$19(ConversationSettingsActivity settingsActivity, List profiles, IMDialogUtils.ADD_MEMBER_DIALOG_TYPE dialogType)
  {
    activity = settingsActivity;
    members = profiles;
    type = dialogType;
  }
  
  public final void onException(String code, String reason)
  {
    ConversationTools.getInstance();
    ConversationTools.handleAddMemberError(activity.hostActivity, code, reason, type);
    // Failure refreshes the conversation as well, so the settings match the server after any
    // attempt.
    ConversationSettingsActivity.refreshConversation(activity);
    ImMonitor.commitFail(BizType.GROUP_MEMBER_MANAGER, code, reason);
    AddMemberStatistics.getInstance().commitFailed2("6", "1062", code);
  }
  
  public final void onProgress(Object data, int progress) {}
  
  public final void onSuccess(Object result)
  {
    List localList = (List)result;
    ConversationTools.getInstance();
    ConversationTools.handleAddedMembers(activity.conversationInfo.mConversation, localList);
    ConversationSettingsActivity.onMembersAdded(activity, members);
    ActivityUtils2.showToast(activity.getString(AppResources5.StringRes.add_member_success));
    ConversationSettingsActivity.refreshConversation(activity);
    ImMonitor.commitSuccess(BizType.GROUP_MEMBER_MANAGER);
    AddMemberStatistics.getInstance().endSubFlow("6");
    AddMemberStatistics.getInstance().commitSuccess2();
  }
}
