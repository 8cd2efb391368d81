/*
 * Receives a member list from an API call in the add-member flow and either adds it at once or
 * first asks for confirmation. Confirmation continues in ConversationSettingsActivity$18$2 and
 * cancellation in $18$1. A failed call records statistics, shows the error and refreshes the
 * conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.IMDialogUtils;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AddMemberStatistics;
import unnamed.AppResources5;

final class ConversationSettingsActivity$18
  implements ApiEventListener
{
  final ConversationSettingsActivity activity;
  /**
   * List given at construction and used only for the groupId membership check; the members
   * actually added are the received list.
   */
  final List members;
  final IMDialogUtils.ADD_MEMBER_DIALOG_TYPE type;
  final String extra;
  
  ConversationSettingsActivity$18(ConversationSettingsActivity settingsActivity, List memberList, IMDialogUtils.ADD_MEMBER_DIALOG_TYPE dialogType, String groupName)
  {
    activity = settingsActivity;
    members = memberList;
    type = dialogType;
    extra = groupName;
  }
  
  public final void onDataReceived(Object data)
  {
    List localList = (List)data;
    AddMemberStatistics.getInstance().endSubFlow("1");
    // The prompt appears only when every condition holds: the user is owner or admin, the group is
    // an enterprise group with checking enabled, groupId is positive, groupId is absent from the
    // given list, and ConversationUtils does not ask to skip it. For example, an admin of group 42
    // whose list lacks 42 sees the prompt.
    if (((activity.isOwner) || (activity.isAdmin)) && (activity.isEnterpriseGroup) && (activity.isEnterpriseCheckEnabled) && (activity.groupId > 0L) && (!ConversationSettingsActivity.isUserInList(members, activity.groupId)) && (!ConversationUtils.shouldSkipAddMemberPrompt(activity.conversationInfo)))
    {
      AddMemberStatistics.getInstance().startSubFlow("2");
      new DDAppCompatAlertDialog.Builder(activity).setMessage(AppResources5.StringRes.conversation_enterprise_prompt_add_member).setPositiveButton(AppResources5.StringRes.sure, new ConversationSettingsActivity$18$2(this, localList)).setNegativeButton(AppResources5.StringRes.cancel, new ConversationSettingsActivity$18$1(this)).show();
      return;
    }
    // Any failed condition adds the received list directly, with no dialog.
    ConversationSettingsActivity.startAddMembers(activity, localList, type, extra);
  }
  
  public final void onException(String code, String reason)
  {
    AddMemberStatistics.getInstance().commitFailed2("1", "1011", code);
    ActivityUtils2.showErrorToast(code, reason);
    ConversationSettingsActivity.refreshConversation(activity);
  }
  
  public final void onProgress(Object data, int progress) {}
}
