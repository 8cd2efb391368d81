package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Removes members from a conference. */
public final class MoziKickMembersModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
