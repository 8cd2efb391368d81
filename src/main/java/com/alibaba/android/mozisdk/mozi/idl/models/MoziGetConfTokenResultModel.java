package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A token of the media room. */
public final class MoziGetConfTokenResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
