/*
 * Handles a tap on the conversation avatar. In a one-to-one chat it opens the peer's profile. In a
 * group it builds a menu of icon actions when the user may edit the icon, or previews the icon
 * directly when they may not. The menu reuses one adapter held here and one dialog builder held on
 * the activity, and row taps go to ConversationSettingsActivity$14$1.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

import java.util.ArrayList;

import unnamed.AppResources5;
import unnamed.MenuItem2;

final class ConversationSettingsActivity$14
  implements View.OnClickListener
{
  /**
   * Created on the first group tap and refilled on each later one, so the builder bound to it
   * keeps showing the current items.
   */
  DingtalkMenuAdapter menuAdapter;
  final ConversationSettingsActivity activity;
  
  ConversationSettingsActivity$14(ConversationSettingsActivity settingsActivity)
  {
    activity = settingsActivity;
  }
  
  public final void onClick(View view)
  {
    if ((activity.conversationInfo == null) || (activity.conversationInfo.mConversation == null)) {
      return;
    }
    if (!activity.isGroupChat())
    {
      long peerUid = ConversationUtils.getPeerUid(activity.conversationInfo.mConversation.conversationId());
      ContactInterface.getInstance().openUserProfile(activity, peerUid);
      return;
    }
    String customIcon = ConversationUtils.getCustomGroupIcon(activity.conversationInfo.mConversation);
    String groupIcon = activity.conversationInfo.mConversation.groupIcon();
    // The icon extension is used when groupIcon is empty, so the menu and the preview still see an
    // icon.
    if (TextUtils.isEmpty(groupIcon)) {
      groupIcon = activity.conversationInfo.mConversation.extension("icon");
    }
    String defaultIcon = activity.conversationInfo.mConversation.extension("groupDefaultIcon");
    // Owners and admins can always edit; other members can edit only when the conversation is not
    // limited to owner changes.
    boolean editable = (activity.isOwner) || (activity.isAdmin) || (!activity.conversationInfo.mConversation.getOnlyOwnerModifiable());
    ArrayList<MenuItem2> localArrayList = new ArrayList<MenuItem2>();
    if (editable)
    {
      if ((!TextUtils.isEmpty(customIcon)) || (!TextUtils.isEmpty(groupIcon))) {
        localArrayList.add(new MenuItem2(2, activity.getString(AppResources5.StringRes.im_larger_image)));
      }
      localArrayList.add(new MenuItem2(3, activity.getString(AppResources5.StringRes.im_update_group_icon)));
      // Removing is offered only when the current icon is not the group's default one
      if (!TextUtils.isEmpty(customIcon)) {
        // A custom icon always allows removal. Without one, groupIcon A against defaultIcon B adds
        // the remove item, while A against A, or an empty default, does not.
        localArrayList.add(new MenuItem2(1, activity.getString(AppResources5.StringRes.im_remove_group_icon)));
      } else if ((!TextUtils.isEmpty(groupIcon)) && (!TextUtils.isEmpty(defaultIcon)) && (!TextUtils.equals(groupIcon, defaultIcon))) {
        localArrayList.add(new MenuItem2(1, activity.getString(AppResources5.StringRes.im_remove_group_icon)));
      }
    }
    else if (!TextUtils.isEmpty(customIcon))
    {
      ConversationSettingsActivity.openGroupIconPreview(activity, customIcon);
    }
    else if (!TextUtils.isEmpty(groupIcon))
    {
      ConversationSettingsActivity.openGroupIconPreview(activity, groupIcon);
    }
    if (menuAdapter == null) {
      menuAdapter = new DingtalkMenuAdapter(activity);
    }
    menuAdapter.setItems(localArrayList);
    // A non-editor with an icon gets the preview above and an empty list here, so no menu dialog
    // opens.
    if (localArrayList.size() > 0)
    {
      boolean needsRefresh = false;
      // The row listener, and the default icon it carries, is attached only when the builder is
      // first made; later taps reuse both.
      if (activity.menuDialogBuilder == null)
      {
        activity.menuDialogBuilder = new DDAppCompatAlertDialog.Builder(activity);
        activity.menuDialogBuilder.setAdapter(menuAdapter, new ConversationSettingsActivity$14$1(this, defaultIcon));
      }
      else
      {
        // A reused builder already holds this adapter, so the adapter is told that its items
        // changed before the dialog is created again.
        needsRefresh = true;
      }
      if (needsRefresh) {
        menuAdapter.notifyDataSetChanged();
      }
      Dialog menuDialog = activity.menuDialogBuilder.create();
      menuDialog.setCanceledOnTouchOutside(true);
      menuDialog.show();
    }
  }
}
