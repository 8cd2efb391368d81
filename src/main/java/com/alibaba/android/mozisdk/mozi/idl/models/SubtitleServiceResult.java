package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to a subtitle request. */
public final class SubtitleServiceResult implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
