/*
 * Handles the common-contact fetch: it marks the user's common contacts as initialized. If a list
 * came back, it appends item to that list and hands the whole list to a new thread that stores it.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.AppContextHolder3;
import unnamed.ActivityUtils2;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$74$1 implements ApiEventListener {
    final ContactInterfaceImpl$74 outer;
    final UserProfileExtensionObject profile;
    final OrgNodeItemObject item;

    ContactInterfaceImpl$74$1(ContactInterfaceImpl$74 outer, UserProfileExtensionObject profile, OrgNodeItemObject item) {
        this.outer = outer;
        this.profile = profile;
        this.item = item;
    }

    @Override
    public final void onDataReceived(Object data) {
        OrgNodeItemWrapperObject wrapper = (OrgNodeItemWrapperObject)data;
        // The flag is set whenever data arrives, even with a null wrapper. Its key is the uid
        // followed by the suffix, so uid 1001 gives "1001hasInitCommonContact". An error leaves
        // the flag unset, since onException does nothing.
        PreferenceUtils.putBoolean(AppContextHolder3.getInstance().getContext(), profile.uid + "hasInitCommonContact", true);
        if((wrapper != null) && (wrapper.orgNodeItemObjectList != null)) {
            // A null item added here is skipped later by the storing thread's null check.
            wrapper.orgNodeItemObjectList.add(item);
            ActivityUtils2.newThread("ContactInterfaceImpl").start(new ContactInterfaceImpl$74$1$1(this, wrapper));
        }
    }

    @Override
    public final void onException(String code, String reason) {
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
