/*
 * Loads the departments visible to the user, then shows the organisation page scoped to them. On
 * success the old node items are cleared from both the adapter and orgNodeItems, visibleDepts is
 * rebuilt from the result, and switchFragment is called with it. On failure the display department
 * is reset to -1, in the launch intent too, and the page is shown with the existing visibleDepts.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.DeptPermissionUtils;

final class DeptLoadListener implements ApiEventListener {
    final UserContactActivityV2 activity;

    DeptLoadListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        List list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            // The adapter and the orgNodeItems list are cleared together so they stay in step.
            this.activity.orgNodeAdapter.clearItems();
            this.activity.orgNodeItems.clear();
            this.activity.visibleDepts = DeptPermissionUtils.toDeptList(list);
            UserContactActivityV2 userContactActivityV2 = this.activity;
            userContactActivityV2.switchFragment(userContactActivityV2.orgId, this.activity.orgName, this.activity.switchOptions, this.activity.visibleDepts);
        }
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            this.activity.displayDeptId = -1;
            Intent intent = this.activity.getIntent();
            if (intent != null) {
                // Writing -1 back into the launch intent's display_department_oid extra makes
                // later reads of getIntent() see the reset value rather than the original one.
                intent.putExtra("display_department_oid", this.activity.displayDeptId);
            }
            UserContactActivityV2 userContactActivityV2 = this.activity;
            userContactActivityV2.switchFragment(userContactActivityV2.orgId, this.activity.orgName, this.activity.switchOptions, this.activity.visibleDepts);
        }
    }
}
