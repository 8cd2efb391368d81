package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;

/** Asks which devices of the user are in a conference. */
public final class MoziGetJoinInfoModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String biz;

    @FieldId(3)
    public List<String> calleeList;

    @FieldId(4)
    public String conversationId;

    @FieldId(5)
    public String roomCode;

    @FieldId(6)
    public Integer apiVersion;

    @FieldId(7)
    public Integer confProtocolVersion;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                biz = (String) value;
                break;
            case 3:
                calleeList = (List<String>) value;
                break;
            case 4:
                conversationId = (String) value;
                break;
            case 5:
                roomCode = (String) value;
                break;
            case 6:
                apiVersion = (Integer) value;
                break;
            case 7:
                confProtocolVersion = (Integer) value;
                break;
            default:
                break;
        }
    }
}
