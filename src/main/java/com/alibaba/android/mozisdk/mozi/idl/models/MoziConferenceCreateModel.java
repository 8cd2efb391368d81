package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Creates a conference. */
public final class MoziConferenceCreateModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
