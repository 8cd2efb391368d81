package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A conference found by its room code. */
public final class MoziQueryRoomCodeInfoResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
