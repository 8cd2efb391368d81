package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A user id. */
public final class MoziGetUidResultModel implements Marshal {
    @FieldId(1)
    public Long uid;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                uid = (Long) value;
                break;
            default:
                break;
        }
    }
}
