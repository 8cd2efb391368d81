package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to inviting members. */
public final class MoziAddMembersResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
