package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to starting the cloud recording. */
public final class MoziStartRecordResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
