/*
 * First stage of an employee-info lookup: it takes a list of profiles, then requests employee
 * infos for uids in orgId via OrgRelationService. The profiles are passed to
 * ContactInterfaceImpl$41$1 to merge. Errors go to listener when it is non-null.
 */
package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.OrgRelationService;

final class ContactInterfaceImpl$41 implements ApiEventListener {
    final ContactInterfaceImpl outer;
    final List uids;
    final long orgId;
    final boolean includeProfile;
    final boolean includeInactive;
    final ApiEventListener listener;

    ContactInterfaceImpl$41(ContactInterfaceImpl outer, List uids, long orgId, boolean includeProfile, boolean includeInactive,
            ApiEventListener listener) {
        this.outer = outer;
        this.uids = uids;
        this.orgId = orgId;
        this.includeProfile = includeProfile;
        this.includeInactive = includeInactive;
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List)data;
        // A null profile list ends the lookup here with no call to listener; includeProfile and
        // includeInactive are passed through unchanged.
        if(list != null) {
            OrgRelationService.getInstance().getUserEmployeeInfos(uids, orgId, includeProfile, includeInactive, new ContactInterfaceImpl$41$1(this, list));
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if(listener != null) {
            listener.onException(code, reason);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
