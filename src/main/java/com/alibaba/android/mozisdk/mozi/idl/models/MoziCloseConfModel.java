package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Ends a conference for all. */
public final class MoziCloseConfModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String participantId;

    @FieldId(3)
    public Integer subStatus;

    @FieldId(4)
    public List<MoziConfUserModel> userList;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                participantId = (String) value;
                break;
            case 3:
                subStatus = (Integer) value;
                break;
            case 4:
                userList = (List<MoziConfUserModel>) value;
                break;
            default:
                break;
        }
    }
}
