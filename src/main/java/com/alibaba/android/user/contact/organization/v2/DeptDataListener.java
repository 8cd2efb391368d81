/*
 * Decides from a returned list whether a pending selection needs a confirmation step. An empty or
 * null list submits at once, through the department path when chooseMode is 12 or the intent path
 * otherwise. A non-empty list is handed, with the captured selection, to showDeptConfirmDialog.
 * The captured chosen list, department and intent travel unchanged to whichever path is taken.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;

final class DeptDataListener implements ApiEventListener {
    final UserContactActivityV2 activity;
    final Intent intent;
    final List chosenList;
    final OrgDeptObject dept;

    DeptDataListener(UserContactActivityV2 userContactActivityV2, List list, OrgDeptObject orgDeptObject, Intent intent) {
        this.activity = userContactActivityV2;
        this.chosenList = list;
        this.dept = orgDeptObject;
        this.intent = intent;
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onDataReceived(Object obj) {
        List list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            // The loading dialog stays up on this branch; only the dialog branch dismisses it
            // before showing the confirmation.
            if (CollectionUtils2.isEmpty((Collection) list)) {
                if (this.activity.chooseMode == 12) {
                    UserContactActivityV2.submitDeptSelection(this.activity, this.chosenList, this.dept);
                } else {
                    UserContactActivityV2.submitSelection(this.activity, this.intent);
                }
            } else {
                this.activity.dismissLoadingDialog();
                UserContactActivityV2.showDeptConfirmDialog(this.activity, this.intent, list, this.chosenList, this.dept);
            }
        }
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onProgress(Object obj, int i) {
    }

    @Override // com.alibaba.android.dingtalkbase.rpc.ApiEventListener
    public final void onException(String errorCode, String errorMessage) {
        // An error stops the flow: nothing is submitted, the loading dialog closes and a toast is
        // shown.
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.dismissLoadingDialog();
            ActivityUtils2.showErrorToast(errorCode, errorMessage);
        }
    }
}
