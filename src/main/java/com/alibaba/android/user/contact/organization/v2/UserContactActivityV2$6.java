/*
 * Confirm handler for leaving the displayed organization: it records an org_exit click carrying
 * displayOid, then asks OrgRelationService to leave that organization.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.HashMap;
import java.util.Map;

import unnamed.TrackerManager;
import unnamed.OrgRelationService;

final class UserContactActivityV2$6
  implements DialogInterface.OnClickListener
{
  final UserContactActivityV2 activity;

  UserContactActivityV2$6(UserContactActivityV2 activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Map<String, String> localMap = new HashMap<>();
    localMap.put("org_id=", Long.toString(activity.displayOid));
    TrackerManager.getInstance().ctrlClicked("org_exit", localMap);
    // The result arrives through an EventButler callback wrapping UserContactActivityV2$6$1,
    // created with the activity passed in, and that listener finishes the activity on success.
    OrgRelationService.getInstance().leaveOrganization(activity.displayOid, 10, null, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new UserContactActivityV2$6$1(this), ApiEventListener.class, activity));
  }
}
