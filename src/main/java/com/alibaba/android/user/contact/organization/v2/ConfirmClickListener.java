/*
 * Positive button of a confirmation dialog: it shows the loading dialog and then submits. When
 * chooseMode is 12 it takes the department path; for any other mode it takes the intent-based
 * path. The department path uses only the list and department, and the other path uses only the
 * intent.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;

import java.util.List;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UserContactActivityV2 activity;
    final Intent intent;
    final List chosenList;
    final OrgDeptObject dept;

    ConfirmClickListener(UserContactActivityV2 userContactActivityV2, List list, OrgDeptObject orgDeptObject, Intent intent) {
        this.activity = userContactActivityV2;
        this.chosenList = list;
        this.dept = orgDeptObject;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.showLoadingDialog();
        if (this.activity.chooseMode == 12) {
            UserContactActivityV2.submitDeptSelection(this.activity, this.chosenList, this.dept);
        } else {
            UserContactActivityV2.submitSelection(this.activity, this.intent);
        }
    }
}
