package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Members found by a search. */
public final class MoziSearchConferenceMemberResultModel implements Marshal {
    @FieldId(1)
    public Integer code;

    @FieldId(2)
    public List<MoziConfUserModel> searchConfUserList;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                code = (Integer) value;
                break;
            case 2:
                searchConfUserList = (List<MoziConfUserModel>) value;
                break;
            default:
                break;
        }
    }
}
