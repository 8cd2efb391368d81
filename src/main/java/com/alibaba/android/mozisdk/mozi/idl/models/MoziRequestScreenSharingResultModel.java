package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** The answer to a request to share the screen. */
public final class MoziRequestScreenSharingResultModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
