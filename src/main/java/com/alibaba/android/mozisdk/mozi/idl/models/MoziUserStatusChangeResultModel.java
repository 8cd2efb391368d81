package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The answer to a report of self's status. */
public final class MoziUserStatusChangeResultModel implements Marshal {
    @FieldId(1)
    public Boolean micOpenLimited;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                micOpenLimited = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
