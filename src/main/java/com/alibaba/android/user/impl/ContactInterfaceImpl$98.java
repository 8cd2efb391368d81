/*
 * On a new background thread, refreshes stored profiles for every friend. It reads all friend
 * uids, loads their profiles in one query and merges them back through bulkMergeProfile. It then
 * records version 1 of this step in preferences.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.DatabaseManager;
import unnamed.Logger;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$98 implements Runnable {
    final ContactInterfaceImpl contactInterfaceImpl;

    ContactInterfaceImpl$98(ContactInterfaceImpl contactInterfaceImpl) {
        this.contactInterfaceImpl = contactInterfaceImpl;
    }

    @Override
    public final void run() {
        ActivityUtils2.newThread(ContactInterfaceImpl.class.getSimpleName(), 1).start(new Runnable() {
            @Override
            public final void run() {
                List<Long> queryAllUids = DatabaseManager.getInstance().getFriendDao().queryAllUids();
                // A null or empty friend list skips both the database work and the log line, but
                // not the version write below.
                if (queryAllUids != null && !queryAllUids.isEmpty()) {
                    List<UserProfileObject> queryByUids = DatabaseManager.getInstance().getUserProfileDao().queryByUids(queryAllUids);
                    // A null profile result skips the merge; the finish log still runs.
                    if (queryByUids != null) {
                        DatabaseManager.getInstance().getUserProfileDao().bulkMergeProfile(queryByUids);
                    }
                    Logger.info("ContactInterfaceImpl", "fillFriendUserProfileAuthOrgName finished", new Object[0]);
                }
                // This runs on every completed pass, including one with no friends stored.
                PreferenceUtils.putInt("pref_key_fill_user_auth_org_name_version", 1);
            }
        });
    }
}
