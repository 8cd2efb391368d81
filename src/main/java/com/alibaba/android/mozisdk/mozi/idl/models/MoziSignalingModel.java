package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.Map;

/** One signalling message of a point-to-point call. */
public final class MoziSignalingModel implements Marshal {
    @FieldId(1)
    public String type;

    @FieldId(2)
    public String method;

    @FieldId(3)
    public String callId;

    @FieldId(4)
    public String callType;

    @FieldId(5)
    public String bizType;

    @FieldId(6)
    public Integer cseq;

    @FieldId(7)
    public MoziSignalingPeerInfoModel from;

    @FieldId(8)
    public MoziSignalingPeerInfoModel to;

    @FieldId(9)
    public String route;

    @FieldId(10)
    public Integer statusCode;

    @FieldId(11)
    public String statusMsg;

    @FieldId(12)
    public Integer reasonCode;

    @FieldId(13)
    public Map<String, String> optionalFields;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                type = (String) value;
                break;
            case 2:
                method = (String) value;
                break;
            case 3:
                callId = (String) value;
                break;
            case 4:
                callType = (String) value;
                break;
            case 5:
                bizType = (String) value;
                break;
            case 6:
                cseq = (Integer) value;
                break;
            case 7:
                from = (MoziSignalingPeerInfoModel) value;
                break;
            case 8:
                to = (MoziSignalingPeerInfoModel) value;
                break;
            case 9:
                route = (String) value;
                break;
            case 10:
                statusCode = (Integer) value;
                break;
            case 11:
                statusMsg = (String) value;
                break;
            case 12:
                reasonCode = (Integer) value;
                break;
            case 13:
                optionalFields = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
