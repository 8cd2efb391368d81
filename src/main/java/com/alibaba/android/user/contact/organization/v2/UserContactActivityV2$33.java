/*
 * Click handler that opens a bottom sheet listing the current selection. It reads the person,
 * department and group choose controls from the activity, copies their results into a new
 * SelectResultBottomSheet together with the activity's enablePickGroups and chooseMode, and shows
 * it. The sheet is then stored back in selectResultSheet with a dismiss listener, and the
 * activity's bottom bar is hidden.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.user.contact.organization.impl.GroupConversationChooseControl;
import com.alibaba.android.user.contact.organization.impl.OrgDeptChooseControl;
import com.alibaba.android.user.contact.organization.impl.OrgPersonChooseControl;
import com.alibaba.android.user.contact.organization.v2.view.SelectResultBottomSheet;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.CollectionUtils2;
import unnamed.ClickTracker3;

final class UserContactActivityV2$33
  implements View.OnClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$33(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    SelectResultBottomSheet localSheet = activity.selectResultSheet;
    boolean bool = activity.enablePickGroups;
    int j = activity.chooseMode;
    OrgPersonChooseControl localPersonControl = activity.personChooseControl;
    OrgDeptChooseControl localDeptControl = activity.deptChooseControl;
    GroupConversationChooseControl localGroupControl = activity.groupChooseControl;
    // Built on every click, but attached only to a newly created sheet; a sheet that is already
    // visible keeps its earlier listener.
    SelectResultConfirmHandler localListener = new SelectResultConfirmHandler(this);
    // only open a new sheet when none is currently showing
    if ((activity != null) && ((localSheet == null) || (!localSheet.isVisible())))
    {
      localSheet = new SelectResultBottomSheet();
      ArrayList<DingtalkConversation> localGroups = null;
      ArrayList<UserIdentityObject> localUsers;
      // Each control may be null, in which case its list stays null and only meets the isEmpty
      // guards below, never addAll.
      if (localPersonControl != null) {
        localUsers = localPersonControl.getChooseResult();
      } else {
        localUsers = null;
      }
      ArrayList<OrgDeptObject> localDepts;
      if (localDeptControl != null) {
        localDepts = localDeptControl.getChooseResult();
      } else {
        localDepts = null;
      }
      if (localGroupControl != null) {
        localGroups = localGroupControl.getChooseResult();
      }
      localSheet.enablePickGroups = bool;
      localSheet.chooseMode = j;
      if (localSheet.users == null) {
        localSheet.users = new ArrayList<>();
      }
      if (localSheet.depts == null) {
        localSheet.depts = new ArrayList<>();
      }
      if (localSheet.groups == null) {
        localSheet.groups = new ArrayList<>();
      }
      // The sheet's lists are cleared and refilled with addAll, so they hold their own copies of
      // the chosen items rather than the controls' lists.
      localSheet.users.clear();
      localSheet.depts.clear();
      localSheet.groups.clear();
      if (!CollectionUtils2.isEmpty((Collection)localUsers)) {
        localSheet.users.addAll(localUsers);
      }
      if (!CollectionUtils2.isEmpty((Collection)localDepts)) {
        localSheet.depts.addAll(localDepts);
      }
      if (!CollectionUtils2.isEmpty((Collection)localGroups)) {
        localSheet.groups.addAll(localGroups);
      }
      localSheet.resultChangeListener = localListener;
      localSheet.show(activity.getSupportFragmentManager(), "SelectResultPopup");
    }
    // If a sheet was already visible, localSheet still points at it, so the field keeps that sheet
    // and only its dismiss listener is replaced.
    activity.selectResultSheet = localSheet;
    if (activity.selectResultSheet != null) {
      activity.selectResultSheet.sheetListener = new SelectResultDismissListener(this);
    }
    // Runs on every click, even when no new sheet was shown.
    UserContactActivityV2.setBottomBarVisible(activity, false);
    ClickTracker3.trackClick("clickChoose");
  }
}
