/*
 * Dispatches a tap on the group-avatar menu built by ConversationSettingsActivity$14, using the
 * tapped row's MenuItem2 type. Type 1 removes the icon after a confirmation dialog whose buttons
 * are ConversationSettingsActivity$14$1$1 and $14$1$2. Type 2 previews the icon. Type 3 changes it
 * through AtSelectionLauncher or the group avatar setting screen.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;

import unnamed.AppResources5;
import unnamed.AtSelectionLauncher;
import unnamed.ConversationChecker;
import unnamed.ImGrayUtil;
import unnamed.MenuItem2;

final class ConversationSettingsActivity$14$1
  implements DialogInterface.OnClickListener
{
  final ConversationSettingsActivity$14 parent;
  /**
   * Group default icon passed in when the dialog builder was first made; the removal callbacks
   * show it in place of the server's icon.
   */
  final String defaultIcon;
  
  ConversationSettingsActivity$14$1(ConversationSettingsActivity$14 outer, String groupDefaultIcon)
  {
    parent = outer;
    defaultIcon = groupDefaultIcon;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    // Rejects positions outside the adapter, such as a negative button code or an index past the
    // last item.
    if ((which < 0) || (which >= parent.menuAdapter.getCount())) {
      return;
    }
    switch (((MenuItem2)parent.menuAdapter.getItem(which)).type)
    {
    case 1: 
      if (ConversationChecker.isOperationBlocked(parent.activity.conversationInfo.mConversation, null)) {
        return;
      }
      DDAppCompatAlertDialog.Builder localBuilder = new DDAppCompatAlertDialog.Builder(parent.activity);
      localBuilder.setMessage(AppResources5.StringRes.remove_conversation_avatar_confirm).setNegativeButton(AppResources5.StringRes.cancel, new ConversationSettingsActivity$14$1$2(this)).setPositiveButton(AppResources5.StringRes.sure, new ConversationSettingsActivity$14$1$1(this));
      localBuilder.show();
      return;
    case 2: 
      if ((parent.activity.conversationInfo != null) && (parent.activity.conversationInfo.mConversation != null))
      {
        String localCustomIcon = ConversationUtils.getCustomGroupIcon(parent.activity.conversationInfo.mConversation);
        String localGroupIcon = parent.activity.conversationInfo.mConversation.groupIcon();
        // Prefers the custom icon; when that is empty, the conversation's groupIcon is previewed,
        // which may be empty too.
        ConversationSettingsActivity.openGroupIconPreview(parent.activity, TextUtils.isEmpty(localCustomIcon) ? localGroupIcon : localCustomIcon);
      }
      return;
    case 3: 
      if ((parent.activity.conversationInfo == null) || (parent.activity.conversationInfo.mConversation == null)) {
        return;
      }
      if (ConversationChecker.isOperationBlocked(parent.activity.conversationInfo.mConversation, null)) {
        return;
      }
      // When ImGrayUtil.isGroupIconUpgradeEnabled is true, changes go through AtSelectionLauncher;
      // otherwise the group avatar setting screen opens with false and 1.
      if (ImGrayUtil.isGroupIconUpgradeEnabled())
      {
        AtSelectionLauncher.launch(parent.activity, parent.activity.sourceInfo);
        return;
      }
      ConversationSettingUtils.openGroupAvatarSetting(parent.activity, parent.activity.conversationInfo.mConversation, false, 1);
      return;
    default: 
      return;
    }
  }
}
