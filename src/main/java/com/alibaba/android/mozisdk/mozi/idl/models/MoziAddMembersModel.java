package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Invites members to a conference. */
public final class MoziAddMembersModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
