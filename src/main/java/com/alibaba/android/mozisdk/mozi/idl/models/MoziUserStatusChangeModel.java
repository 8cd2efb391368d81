package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Reports self's status in a conference. */
public final class MoziUserStatusChangeModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
