package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Asks for a token of the media room. */
public final class MoziGetConfTokenModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
