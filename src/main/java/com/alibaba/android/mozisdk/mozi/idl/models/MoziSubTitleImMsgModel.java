package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A subtitle line as a message. */
public final class MoziSubTitleImMsgModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
