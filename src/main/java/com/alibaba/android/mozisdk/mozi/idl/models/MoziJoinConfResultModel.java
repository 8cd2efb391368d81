package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to joining. */
public final class MoziJoinConfResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
