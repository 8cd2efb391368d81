package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/** Tells the server a join failed on the device. */
public final class MoziJoinConfFailModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String participantId;

    @FieldId(3)
    public String nick;

    @FieldId(4)
    public String avatarMediaId;

    @FieldId(5)
    public Integer micStatus;

    @FieldId(6)
    public Integer cameraStatus;

    @FieldId(7)
    public String cameraStreamId;

    @FieldId(8)
    public String micStreamId;

    @FieldId(9)
    public String streamId;

    @FieldId(10)
    public String layoutConfig;

    @FieldId(11)
    public Integer limitJoinUserNum;

    @FieldId(12)
    public Boolean pushToAssistant;

    @FieldId(13)
    public String rtmpUrl;

    @FieldId(14)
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
                nick = (String) value;
                break;
            case 4:
                avatarMediaId = (String) value;
                break;
            case 5:
                micStatus = (Integer) value;
                break;
            case 6:
                cameraStatus = (Integer) value;
                break;
            case 7:
                cameraStreamId = (String) value;
                break;
            case 8:
                micStreamId = (String) value;
                break;
            case 9:
                streamId = (String) value;
                break;
            case 10:
                layoutConfig = (String) value;
                break;
            case 11:
                limitJoinUserNum = (Integer) value;
                break;
            case 12:
                pushToAssistant = (Boolean) value;
                break;
            case 13:
                rtmpUrl = (String) value;
                break;
            case 14:
                subStatus = (Integer) value;
                break;
            default:
                break;
        }
    }
}
