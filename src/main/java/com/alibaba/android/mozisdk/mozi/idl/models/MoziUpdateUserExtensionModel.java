package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Changes the values a member shares. */
public final class MoziUpdateUserExtensionModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
