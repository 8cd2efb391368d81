package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A push of the conference server. */
public final class MoziConfPushModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String participantId;

    @FieldId(3)
    public Integer pushType;

    @FieldId(4)
    public Long pushTime;

    @FieldId(5)
    public Long statusSeqNum;

    @FieldId(6)
    public Long lastUpdateTime;

    @FieldId(7)
    public Boolean forceUpdate;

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
                pushType = (Integer) value;
                break;
            case 4:
                pushTime = (Long) value;
                break;
            case 5:
                statusSeqNum = (Long) value;
                break;
            case 6:
                lastUpdateTime = (Long) value;
                break;
            case 7:
                forceUpdate = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
