package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Asks for a user id. */
public final class MoziGetUidModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
