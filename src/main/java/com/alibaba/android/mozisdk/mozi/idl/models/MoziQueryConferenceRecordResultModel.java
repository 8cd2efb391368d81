package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A past conference. */
public final class MoziQueryConferenceRecordResultModel implements Marshal {
    @FieldId(1)
    public String statusCode;

    @FieldId(2)
    public MoziConfInfoModel confInfoModel;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                statusCode = (String) value;
                break;
            case 2:
                confInfoModel = (MoziConfInfoModel) value;
                break;
            default:
                break;
        }
    }
}
