/*
 * Tab switch listener for two tabs: index 0 calls access$20000 with true, index 1 calls it with
 * false and adds the scene group fragment the first time; any other index does nothing.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;
import com.alibaba.android.user.contact.fragments.SceneGroupFragment;

final class UserContactActivityV2$35
  implements AbstractTabView.OnTabSwitchListener
{
  final UserContactActivityV2 activity;
  final Fragment sceneGroupFragment;

  UserContactActivityV2$35(UserContactActivityV2 activity, Fragment sceneGroupFragment)
  {
    this.activity = activity;
    this.sceneGroupFragment = sceneGroupFragment;
  }
  
  @Override
  public final void onSwitch(View oldTab, int oldIndex, View newTab, int newIndex)
  {
    if (newIndex == 0)
    {
      UserContactActivityV2.access$20000(activity, true);
      return;
    }
    if (newIndex == 1)
    {
      UserContactActivityV2.access$20000(activity, false);
      // The fragment is added only while the engine holds no fragments, so later switches to tab 1
      // reuse it.
      if (activity.tabFragmentEngine.fragments.isEmpty()) {
        activity.tabFragmentEngine.addFragment(SceneGroupFragment.class.getSimpleName(), sceneGroupFragment, false);
      }
    }
  }
}
