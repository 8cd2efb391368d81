/*
 * Confirm handler of the enterprise add-member prompt: it ends statistics sub-flow "2" and adds
 * the member list it was given, using the dialog type and extra string held by
 * ConversationSettingsActivity$18.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import java.util.List;

import unnamed.AddMemberStatistics;

final class ConversationSettingsActivity$18$2
  implements DialogInterface.OnClickListener
{
  final ConversationSettingsActivity$18 parent;
  final List members;
  
  ConversationSettingsActivity$18$2(ConversationSettingsActivity$18 outer, List profiles)
  {
    parent = outer;
    members = profiles;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    AddMemberStatistics.getInstance().endSubFlow("2");
    ConversationSettingsActivity.startAddMembers(parent.activity, members, parent.type, parent.extra);
  }
}
