package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A conference looked up. */
public final class MoziUniQueryConfResultModel implements Marshal {
    @FieldId(1)
    public MoziConfInfoModel confInfo;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                confInfo = (MoziConfInfoModel) value;
                break;
            default:
                break;
        }
    }
}
