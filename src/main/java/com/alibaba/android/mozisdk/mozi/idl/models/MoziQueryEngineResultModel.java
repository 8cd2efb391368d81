package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Which engine a call should use. */
public final class MoziQueryEngineResultModel implements Marshal {
    @FieldId(1)
    public Integer index;

    @FieldId(2)
    public List<MoziConfUserModel> joinList;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                index = (Integer) value;
                break;
            case 2:
                joinList = (List<MoziConfUserModel>) value;
                break;
            default:
                break;
        }
    }
}
