package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The answer to an image check. */
public final class MoziSecurityValidateResultModel implements Marshal {
    @FieldId(1)
    public String sequenceId;

    @FieldId(2)
    public Integer code;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                sequenceId = (String) value;
                break;
            case 2:
                code = (Integer) value;
                break;
            default:
                break;
        }
    }
}
