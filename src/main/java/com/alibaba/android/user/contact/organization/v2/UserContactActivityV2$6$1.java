/*
 * Callback for the leave-organization request, acting only while the activity is still alive. On
 * data it saves the returned profile extension twice, once plainly and once under its uid, sends a
 * local employee-change broadcast and finishes the activity; on failure it shows an error toast.
 * Progress is ignored.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;

final class UserContactActivityV2$6$1
  implements ApiEventListener
{
  final UserContactActivityV2$6 listener;

  UserContactActivityV2$6$1(UserContactActivityV2$6 outer)
  {
    listener = outer;
  }

  @Override
  public final void onDataReceived(Object data)
  {
    UserProfileExtensionObject localProfile = (UserProfileExtensionObject)data;
    // A null result leaves the activity open with nothing saved.
    if ((ActivityUtils2.isActivityAlive(listener.activity)) && (localProfile != null))
    {
      AccountManager2.getInstance().saveProfileExtension(localProfile);
      AccountManager2.getInstance().saveProfileExtension(localProfile, localProfile.uid);
      Intent localIntent = new Intent("com.workapp.org_employee_change");
      localIntent.putExtra("fiter_notify_indicator_change", true);
      LocalBroadcastManager.getInstance(listener.activity.getApplicationContext()).sendBroadcast(localIntent);
      // Finishing happens only after both saves and the broadcast have been issued.
      listener.activity.finish();
    }
  }
  
  @Override
  public final void onException(String code, String reason)
  {
    if (!ActivityUtils2.isActivityAlive(listener.activity)) {
      return;
    }
    ActivityUtils2.showErrorToast(code, reason);
  }
  
  @Override
  public final void onProgress(Object data, int progress) {}
}
