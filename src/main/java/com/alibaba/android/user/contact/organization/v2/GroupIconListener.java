/*
 * Starts group creation once an earlier request returns its list. It asks the conversation service
 * to generate a group icon from the selected users, and GroupIconCallback then carries that list
 * and the icon into createGroupChat. The callback is wrapped by TrackerManager, together with the
 * activity, before it is handed to the service. If the earlier request fails, the confirm button
 * is re-enabled, a toast is shown and the loading dialog is dismissed.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.TrackerManager;

final class GroupIconListener implements ApiEventListener {
    final UserContactActivityV2 activity;
    final ArrayList selectedUsers;

    GroupIconListener(UserContactActivityV2 userContactActivityV2, ArrayList arrayList) {
        this.activity = userContactActivityV2;
        this.selectedUsers = arrayList;
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            this.activity.confirmButton.setEnabled(true);
            ActivityUtils2.showErrorToast(errorCode, errorMessage);
            this.activity.dismissLoadingDialog();
        }
    }

    public final void onDataReceived(Object obj) {
        List subList;
        List list = (List) obj;
        if (ActivityUtils2.isActivityAlive(this.activity)) {
            List<UserIdentityObject> users = new ArrayList<>(this.selectedUsers);
            // the group icon is built from at most four members
            if (users.size() > 4) {
                // For example, seven selected users give subList(0, 4), the first four in
                // selection order. Four or fewer users are passed whole.
                subList = users.subList(0, 4);
            } else {
                subList = users;
            }
            ((ConversationService) IMEngine.getIMService(ConversationService.class)).generateGroupIcon(subList, (Callback) TrackerManager.wrap(new GroupIconCallback(this, list), Callback.class, this.activity));
        }
    }
}
