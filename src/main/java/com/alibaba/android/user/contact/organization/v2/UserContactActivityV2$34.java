/*
 * Breadcrumb listener that keeps the activity's breadCrumbNodes list in step with the crumb bar:
 * removing a crumb drops the node at the same index, and switching makes that node current and
 * refreshes the view.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.view.View;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.organization.base.BreadCrumbsView;

final class UserContactActivityV2$34
  implements BreadCrumbsView.BreakCrumbClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$34(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void removeKey(String key, int index)
  {
    // Only the crumb at index 1 is also removed from contactPickerHelper.
    if (index == 1) {
      activity.contactPickerHelper.removeBreadCrumb(key);
    }
    if (index < activity.breadCrumbNodes.size()) {
      activity.breadCrumbNodes.remove(index);
    }
  }
  
  @Override
  public final void switchKey(String key, int index)
  {
    // Hidden when fewer than two nodes remain, or for index 0 unless chooseMode is 2.
    if (((2 != activity.chooseMode) && (index == 0)) || (activity.breadCrumbNodes.size() < 2)) {
      activity.breadCrumbsLayout.setVisibility(View.GONE);
    } else {
      activity.breadCrumbsLayout.setVisibility(View.VISIBLE);
    }
    activity.currentNode = ((OrgNodeItemObject)activity.breadCrumbNodes.get(index));
    activity.refreshCurrentNode();
    UserContactActivityV2.onCrumbSwitched(activity, "OrgContactFragment", key);
  }
}
