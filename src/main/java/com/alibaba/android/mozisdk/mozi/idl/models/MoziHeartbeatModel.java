package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** A heartbeat of a member in a conference. */
public final class MoziHeartbeatModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String participantId;

    @FieldId(3)
    public Long statusSeqNum;

    @FieldId(4)
    public Long lastUpdateTime;

    @FieldId(5)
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
                statusSeqNum = (Long) value;
                break;
            case 4:
                lastUpdateTime = (Long) value;
                break;
            case 5:
                forceUpdate = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
