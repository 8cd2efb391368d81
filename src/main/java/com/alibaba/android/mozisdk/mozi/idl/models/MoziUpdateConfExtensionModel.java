package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.Marshal;

/** Changes the values a conference shares. */
public final class MoziUpdateConfExtensionModel implements Marshal {
    @Override
    public final void decode(int fieldId, Object value) {
    }
}
