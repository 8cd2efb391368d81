package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Looks a conference up by its room code. */
public final class MoziQueryRoomCodeInfoModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
