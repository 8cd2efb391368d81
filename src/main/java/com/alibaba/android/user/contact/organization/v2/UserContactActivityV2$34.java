package com.alibaba.android.user.contact.organization.v2;

import android.view.View;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.organization.base.BreadCrumbsView;

final class UserContactActivityV2$34
  implements BreadCrumbsView.BreakCrumbClickListener
{
  final UserContactActivityV2 this$0;

  UserContactActivityV2$34(UserContactActivityV2 paramUserContactActivityV2)
  {
    this$0 = paramUserContactActivityV2;
  }
  
  @Override
  public final void removeKey(String paramString, int paramInt)
  {
    // Only a removal at index 1 is also passed to the picker helper.
    if (paramInt == 1) {
      this$0.contactPickerHelper.removeBreadCrumb(paramString);
    }
    // An index past the end of breadCrumbNodes removes nothing and does not throw.
    if (paramInt < this$0.breadCrumbNodes.size()) {
      this$0.breadCrumbNodes.remove(paramInt);
    }
  }
  
  @Override
  public final void switchKey(String paramString, int paramInt)
  {
    // The crumb bar is hidden (8 is GONE) at index 0 outside choose mode 2, or when fewer than two
    // nodes exist. Otherwise it is shown (0 is VISIBLE).
    if (((2 != this$0.chooseMode) && (paramInt == 0)) || (this$0.breadCrumbNodes.size() < 2)) {
      this$0.breadCrumbsLayout.setVisibility(View.GONE);
    } else {
      this$0.breadCrumbsLayout.setVisibility(View.VISIBLE);
    }
    // Unlike removeKey, this index is not range-checked, so it must lie within breadCrumbNodes.
    this$0.currentNode = ((OrgNodeItemObject)this$0.breadCrumbNodes.get(paramInt));
    this$0.refreshCurrentNode();
    UserContactActivityV2.access$19900(this$0, "OrgContactFragment", paramString);
  }
}
