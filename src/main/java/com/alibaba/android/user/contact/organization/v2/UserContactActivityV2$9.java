/*
 * Listener for a request that returns UserEmployeeInfoModel entries, logged on failure as
 * getUidsByDeptIds. Each returned entry is added as a chosen person to personChooseControl and the
 * selection is refreshed. Both outcomes dismiss the loading dialog and call access$19400, and
 * neither does anything once the activity is no longer alive.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.StringUtils2;
import unnamed.Logger8;

final class UserContactActivityV2$9
  implements ApiEventListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$9(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onDataReceived(Object data)
  {
    List localList = (List)data;
    if (ActivityUtils2.isActivityAlive(activity))
    {
      activity.dismissLoadingDialog();
      if ((localList != null) && (!localList.isEmpty()))
      {
        for (UserEmployeeInfoModel localModel : (List<UserEmployeeInfoModel>)localList) {
          // Each model becomes a UserIdentityObject under the contact name rule, with the flag
          // passed as false.
          activity.personChooseControl.addChooseObject(UserIdentityObject.getUserIdentityObjectWithContactNameRule(localModel, false));
        }
      }
      // Runs even for an empty or null result, so the selection view refreshes with nothing added.
      activity.refreshSelection((ArrayList)null);
      UserContactActivityV2.access$19400(activity);
    }
  }
  
  @Override
  public final void onException(String code, String reason)
  {
    if (!ActivityUtils2.isActivityAlive(activity)) {
      return;
    }
    Logger8.error("UserContactActivityV2", StringUtils2.concat(new String[] { "getUidsByDeptIds error code = ", code, "reason = ", reason }), new Object[0]);
    activity.dismissLoadingDialog();
    ActivityUtils2.showErrorToast(code, reason);
    UserContactActivityV2.access$19400(activity);
  }
  
  @Override
  public final void onProgress(Object data, int progress) {}
}
