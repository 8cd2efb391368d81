package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to ending a conference. */
public final class MoziCloseConfResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
