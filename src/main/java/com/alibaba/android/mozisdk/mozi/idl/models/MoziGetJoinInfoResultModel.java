package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** The devices of the user in a conference. */
public final class MoziGetJoinInfoResultModel implements Marshal {
    @FieldId(1)
    public Integer index;

    @FieldId(2)
    public List<MoziConfUserModel> joinList;
    /** The conference itself, when it was looked up by its room code. */
    @FieldId(3)
    public MoziConfInfoModel confInfo;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                index = (Integer) value;
                break;
            case 2:
                joinList = (List<MoziConfUserModel>) value;
                break;
            case 3:
                confInfo = (MoziConfInfoModel) value;
                break;
            default:
                break;
        }
    }
}
