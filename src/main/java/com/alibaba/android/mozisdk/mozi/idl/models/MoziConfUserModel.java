package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;
import java.util.Map;

/** A member of a conference as the server sends it. */
public final class MoziConfUserModel implements Marshal {
    @FieldId(1)
    public String userId;

    @FieldId(2)
    public String nick;

    @FieldId(3)
    public String avatarMediaId;

    @FieldId(4)
    public String deviceId;

    @FieldId(5)
    public String participantId;

    @FieldId(6)
    public String uidDomain;

    @FieldId(7)
    public String outerAppUidDomain;

    @FieldId(8)
    public Integer attendStatus;

    @FieldId(9)
    public Integer subStatus;

    @FieldId(10)
    public Integer role;

    @FieldId(11)
    public Integer micStatus;

    @FieldId(12)
    public Integer cameraStatus;

    @FieldId(13)
    public Integer screenSharingStatus;

    @FieldId(14)
    public Integer audioSharingStatus;

    @FieldId(15)
    public Integer recordStatus;

    @FieldId(16)
    public Integer deviceType;

    @FieldId(17)
    public Integer groupType;

    @FieldId(18)
    public Integer pdpCode;

    @FieldId(19)
    public Integer protocol;

    @FieldId(20)
    public Integer protocolVersion;

    @FieldId(21)
    public String cameraStreamId;

    @FieldId(22)
    public String micStreamId;

    @FieldId(23)
    public String cameraStreamInfo;

    @FieldId(24)
    public Map<String, String> extInfo;

    @FieldId(25)
    public Long lastModifyTime;

    @FieldId(26)
    public Long startTimestamp;

    @FieldId(27)
    public String rejectDescription;

    @FieldId(28)
    public List<Integer> rangPlatforms;

    @FieldId(29)
    public Map<String, String> userPermissionInfos;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                userId = (String) value;
                break;
            case 2:
                nick = (String) value;
                break;
            case 3:
                avatarMediaId = (String) value;
                break;
            case 4:
                deviceId = (String) value;
                break;
            case 5:
                participantId = (String) value;
                break;
            case 6:
                uidDomain = (String) value;
                break;
            case 7:
                outerAppUidDomain = (String) value;
                break;
            case 8:
                attendStatus = (Integer) value;
                break;
            case 9:
                subStatus = (Integer) value;
                break;
            case 10:
                role = (Integer) value;
                break;
            case 11:
                micStatus = (Integer) value;
                break;
            case 12:
                cameraStatus = (Integer) value;
                break;
            case 13:
                screenSharingStatus = (Integer) value;
                break;
            case 14:
                audioSharingStatus = (Integer) value;
                break;
            case 15:
                recordStatus = (Integer) value;
                break;
            case 16:
                deviceType = (Integer) value;
                break;
            case 17:
                groupType = (Integer) value;
                break;
            case 18:
                pdpCode = (Integer) value;
                break;
            case 19:
                protocol = (Integer) value;
                break;
            case 20:
                protocolVersion = (Integer) value;
                break;
            case 21:
                cameraStreamId = (String) value;
                break;
            case 22:
                micStreamId = (String) value;
                break;
            case 23:
                cameraStreamInfo = (String) value;
                break;
            case 24:
                extInfo = (Map<String, String>) value;
                break;
            case 25:
                lastModifyTime = (Long) value;
                break;
            case 26:
                startTimestamp = (Long) value;
                break;
            case 27:
                rejectDescription = (String) value;
                break;
            case 28:
                rangPlatforms = (List<Integer>) value;
                break;
            case 29:
                userPermissionInfos = (Map<String, String>) value;
                break;
            default:
                break;
        }
    }
}
