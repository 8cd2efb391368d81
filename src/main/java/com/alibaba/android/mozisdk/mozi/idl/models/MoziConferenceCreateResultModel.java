package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** The answer to creating a conference. */
public final class MoziConferenceCreateResultModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Integer engineType;

    @FieldId(3)
    public String rtcMode;

    @FieldId(4)
    public Boolean mutualDial;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                engineType = (Integer) value;
                break;
            case 3:
                rtcMode = (String) value;
                break;
            case 4:
                mutualDial = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
