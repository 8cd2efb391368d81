package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;

import unnamed.PermissionInfo;

/** What each member may do in the conference (the server's permission values of each member). */
public interface PermissionService extends ApiService {

    interface PermissionListener {
        /** {@code permission} of {@code user} went from {@code oldPermissionInfo} to {@code newPermissionInfo}. */
        void onMemberPermissionChange(ConfMember user, String permission, PermissionInfo oldPermissionInfo,
                PermissionInfo newPermissionInfo);
    }

    void addPermissionListener(PermissionListener listener);

    void removePermissionListener(PermissionListener listener);
}
