package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Looks a conference up by id, conversation or room code. */
public final class MoziUniQueryConfModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String conversationId;

    @FieldId(3)
    public String roomCode;

    @FieldId(4)
    public Integer apiVersion;

    @FieldId(5)
    public Integer confProtocolVersion;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                conversationId = (String) value;
                break;
            case 3:
                roomCode = (String) value;
                break;
            case 4:
                apiVersion = (Integer) value;
                break;
            case 5:
                confProtocolVersion = (Integer) value;
                break;
            default:
                break;
        }
    }
}
