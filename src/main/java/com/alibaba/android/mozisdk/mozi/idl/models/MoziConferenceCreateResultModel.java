package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to creating a conference. */
public final class MoziConferenceCreateResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
