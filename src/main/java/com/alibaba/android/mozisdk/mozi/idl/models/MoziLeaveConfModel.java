package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Leaves a conference. */
public final class MoziLeaveConfModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String participantId;

    @FieldId(3)
    public Integer subStatus;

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
            default:
                break;
        }
    }
}
