/*
 * Last step before a group chat is created: it takes the generated group icon and passes it, with
 * the captured list and the selected users, to createGroupChat. If the icon request fails, the
 * error is logged and the group is still created with a null icon, so an icon error never blocks
 * it. Both paths do nothing once the activity is no longer alive.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.Logger8;
import unnamed.StringUtils2;
import unnamed.ActivityUtils2;

final class GroupIconCallback implements Callback {
    final GroupIconListener listener;
    final List dataList;

    GroupIconCallback(GroupIconListener groupIconListener, List list) {
        this.listener = groupIconListener;
        this.dataList = list;
    }

    public final void onSuccess(Object obj) {
        String str = (String) obj;
        if (ActivityUtils2.isActivityAlive(this.listener.activity)) {
            UserContactActivityV2.createGroupChat(this.listener.activity, this.dataList, this.listener.selectedUsers, str);
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String errorCode, String errorMessage) {
        if (ActivityUtils2.isActivityAlive(this.listener.activity)) {
            Logger8.log("user_ct", null, StringUtils2.concat(new String[]{"generateGroupIcon error,code:", errorCode, ",errMsg:", errorMessage}), new Object[0]);
            UserContactActivityV2.createGroupChat(this.listener.activity, this.dataList, this.listener.selectedUsers, null);
        }
    }
}
