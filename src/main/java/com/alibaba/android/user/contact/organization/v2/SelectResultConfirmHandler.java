/*
 * Applies the edits made in the selection-result bottom sheet to the activity through
 * updateChooseResult. With the contactSelectAllBugfixEnabled switch off, every confirm is applied.
 * With it on, the result is applied only when the count of users, departments or conversations
 * differs from what the matching choose control holds. It reaches the activity through the
 * captured UserContactActivityV2$33 instance.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.user.contact.organization.v2.view.SelectResultBottomSheet;

import java.util.ArrayList;

import unnamed.ContactSwitches;

final class SelectResultConfirmHandler implements SelectResultBottomSheet.SelectResultConfirmListener {
    final UserContactActivityV2$33 listener;

    SelectResultConfirmHandler(UserContactActivityV2$33 userContactActivityV2$33) {
        this.listener = userContactActivityV2$33;
    }

    @Override // com.alibaba.android.user.contact.organization.v2.view.SelectResultBottomSheet.SelectResultConfirmListener
    public final void onConfirm(ArrayList<UserIdentityObject> users, ArrayList<OrgDeptObject> depts, ArrayList<DingtalkConversation> conversations) {
        if (ContactSwitches.contactSelectAllBugfixEnabled()) {
            // only apply the result when one of the selections was actually changed in the sheet
            boolean conversationsChanged = false;
            // Only sizes are compared: for example, 5 chosen users returned as 4 sets
            // usersChanged, while equal counts count as unchanged whatever the items are. A null
            // control or a null result also counts as unchanged for that kind.
            boolean usersChanged = this.listener.activity.personChooseControl != null && this.listener.activity.personChooseControl.getChooseResult() != null && this.listener.activity.personChooseControl.getChooseResult().size() != users.size();
            boolean deptsChanged = this.listener.activity.deptChooseControl != null && this.listener.activity.deptChooseControl.getChooseResult() != null && this.listener.activity.deptChooseControl.getChooseResult().size() != depts.size();
            if (this.listener.activity.groupChooseControl != null && this.listener.activity.groupChooseControl.getChooseResult() != null && this.listener.activity.groupChooseControl.getChooseResult().size() != conversations.size()) {
                conversationsChanged = true;
            }
            if (usersChanged || deptsChanged || conversationsChanged) {
                UserContactActivityV2.updateChooseResult(this.listener.activity, users, depts, conversations);
                return;
            }
            return;
        }
        UserContactActivityV2.updateChooseResult(this.listener.activity, users, depts, conversations);
    }
}
