/*
 * Cancel handler of the enterprise add-member prompt: it refreshes the conversation and records a
 * failed sub-flow with fixed codes in AddMemberStatistics, so no members are added.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import unnamed.AddMemberStatistics;

final class ConversationSettingsActivity$18$1
  implements DialogInterface.OnClickListener
{
  final ConversationSettingsActivity$18 parent;
  
  ConversationSettingsActivity$18$1(ConversationSettingsActivity$18 outer)
  {
    parent = outer;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    ConversationSettingsActivity.refreshConversation(parent.activity);
    AddMemberStatistics.getInstance().commitFailed2("2", "1020", null);
  }
}
