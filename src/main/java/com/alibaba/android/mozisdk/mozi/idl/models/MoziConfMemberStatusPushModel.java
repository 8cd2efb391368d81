package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A push of members' changed statuses. */
public final class MoziConfMemberStatusPushModel implements Marshal {
    public java.util.List<MoziConfUserModel> userList;

    @Override
    @SuppressWarnings("unchecked")
    public final void decode(int fieldId, Object value) {
        if (fieldId == 1) {
            userList = (java.util.List<MoziConfUserModel>) value;
        }
    }
}
