/*
 * Picks which department page to open from a returned department list. The first entry with a
 * deptId of -1 wins: displayDeptId becomes 0, and the page opens under that entry's name, or under
 * orgName when the name is empty, with no visible-department list. A null or empty list, a list
 * with no such entry, or an error falls back to switchToDefaultDept. Every path dismisses the
 * loading dialog first.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityUtils2;

final class DeptSwitchListener implements ApiEventListener {
    final UserContactActivityV2 activity;

    DeptSwitchListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        List list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            if (list != null && list.size() > 0) {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    OrgDeptObject orgDeptObject = (OrgDeptObject) it.next();
                    // For example, with entries whose deptIds are 5, -1 and -1, the loop stops at
                    // the second entry and never reads the third. Null entries are skipped.
                    if (orgDeptObject != null && orgDeptObject.deptId == -1) {
                        this.activity.displayDeptId = 0;
                        if (!TextUtils.isEmpty(orgDeptObject.deptName)) {
                            UserContactActivityV2 userContactActivityV2 = this.activity;
                            userContactActivityV2.switchFragment(userContactActivityV2.orgId, orgDeptObject.deptName, this.activity.switchOptions, null);
                            return;
                        } else {
                            UserContactActivityV2 userContactActivity = this.activity;
                            userContactActivity.switchFragment(userContactActivity.orgId, this.activity.orgName, this.activity.switchOptions, null);
                            return;
                        }
                    }
                }
            }
            // Reached for a null or empty list, and when the loop ends without finding a deptId of
            // -1.
            UserContactActivityV2.switchToDefaultDept(this.activity);
        }
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            UserContactActivityV2.switchToDefaultDept(this.activity);
        }
    }
}
