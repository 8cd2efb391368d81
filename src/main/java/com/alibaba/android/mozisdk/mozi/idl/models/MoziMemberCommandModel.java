package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** A command to members (mute, camera, role). */
public final class MoziMemberCommandModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
