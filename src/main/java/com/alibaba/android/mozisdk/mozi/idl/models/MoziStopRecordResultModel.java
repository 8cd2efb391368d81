package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to stopping the cloud recording. */
public final class MoziStopRecordResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
