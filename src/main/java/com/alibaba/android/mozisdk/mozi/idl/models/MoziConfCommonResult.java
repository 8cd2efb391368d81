package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The plain answer of a conference call. */
public final class MoziConfCommonResult implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public String message;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                message = (String) value;
                break;
            default:
                break;
        }
    }
}
