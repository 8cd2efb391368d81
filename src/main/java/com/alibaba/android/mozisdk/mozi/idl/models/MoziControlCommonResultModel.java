package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The plain answer of a control call. */
public final class MoziControlCommonResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
