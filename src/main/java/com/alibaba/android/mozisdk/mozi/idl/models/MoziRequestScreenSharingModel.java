package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Asks to share the screen. */
public final class MoziRequestScreenSharingModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
