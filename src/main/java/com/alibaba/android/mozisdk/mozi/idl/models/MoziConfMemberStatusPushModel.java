package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A push of members' changed statuses. */
public final class MoziConfMemberStatusPushModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
