package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to leaving. */
public final class MoziLeaveConfResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
