/*
 * Injects picker state into each fragment's arguments, but only when group picking is enabled:
 * search fragments get the activity's group choose control, and preselected groups go into the
 * bundle under picker_selected_groups.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.user.contact.organization.view.FragmentEngine;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.CollectionUtils2;

final class UserContactActivityV2$38
  implements FragmentEngine.BundleArgsInjector
{
  final UserContactActivityV2 activity;
  final ArrayList selectedGroups;

  UserContactActivityV2$38(UserContactActivityV2 activity, ArrayList selectedGroups)
  {
    this.activity = activity;
    this.selectedGroups = selectedGroups;
  }
  
  @Override
  public final void onInject(Fragment fragment, Bundle args)
  {
    if (!activity.enablePickGroups) {
      return;
    }
    if ((fragment instanceof AbsSearchFragment)) {
      ((AbsSearchFragment)fragment).setGroupChooseControl(activity.groupChooseControl);
    }
    // Without preselected groups the key is left out, while search fragments still receive the
    // control set above.
    if (!CollectionUtils2.isEmpty((Collection)selectedGroups)) {
      args.putSerializable("picker_selected_groups", selectedGroups);
    }
  }
}
