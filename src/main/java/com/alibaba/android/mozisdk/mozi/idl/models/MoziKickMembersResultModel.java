package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to removing members. */
public final class MoziKickMembersResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
