package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to a room command. */
public final class MoziRoomCommandResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
