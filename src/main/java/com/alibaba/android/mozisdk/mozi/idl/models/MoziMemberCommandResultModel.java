package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to a command to members. */
public final class MoziMemberCommandResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
