/*
 * Keeps the displayed org nodes in sync with profile-change events. When an event carries a
 * UserProfileObject, the first node whose profile has the same uid gets the new alias and alias
 * pinyin, and the adapter item at that index is rebuilt. Other events, and profiles that match no
 * node, change nothing.
 */
package com.alibaba.android.user.contact.organization.v2;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

import unnamed.DeptPermissionUtils;

final class UserProfileEventListener implements EventCenterAPI.EventListener {
    final UserContactActivityV2 activity;

    UserProfileEventListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    @Override // com.alibaba.android.dingtalkbase.event.EventCenterAPI.EventListener
    public final void onEvent(EventCenterAPI.Event event) {
        if (event != null && event.data != null && (event.data instanceof UserProfileObject)) {
            for (int i = 0; i < this.activity.orgNodeItems.size(); i++) {
                UserProfileObject userProfileObject = (UserProfileObject) event.data;
                OrgNodeItemObject orgNodeItemObject = (OrgNodeItemObject) this.activity.orgNodeItems.get(i);
                // Nodes without a profile are skipped. Because of the return after the first
                // match, a uid that appears twice updates only its first node.
                if (orgNodeItemObject != null && orgNodeItemObject.userProfileObject != null && userProfileObject.uid == orgNodeItemObject.userProfileObject.uid) {
                    orgNodeItemObject.userProfileObject.alias = userProfileObject.alias;
                    orgNodeItemObject.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                    // The index i is shared by orgNodeItems and the adapter, so both must list
                    // their items in the same order.
                    this.activity.orgNodeAdapter.updateItem(i, DeptPermissionUtils.toListItem(orgNodeItemObject));
                    return;
                }
            }
        }
    }
}
