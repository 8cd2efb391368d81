package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to a failed join. */
public final class MoziJoinConfFailResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
