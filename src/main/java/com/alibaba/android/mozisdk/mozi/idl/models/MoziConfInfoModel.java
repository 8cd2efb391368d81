package com.alibaba.android.mozisdk.mozi.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.util.List;
import java.util.Map;

/** A conference as the server sends it: its kind, its times, its flags and its members. */
public final class MoziConfInfoModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public Integer confType;

    @FieldId(3)
    public String bizType;

    @FieldId(4)
    public Map<String, String> extInfo;

    @FieldId(5)
    public String startTime;

    @FieldId(6)
    public String acceptTime;

    @FieldId(7)
    public String endTime;

    @FieldId(8)
    public Long lastModifyTime;

    @FieldId(9)
    public Integer mediaStatus;

    @FieldId(10)
    public Long mediaStatusLastModifyTime;

    @FieldId(11)
    public Map<String, String> licenseMap;

    @FieldId(12)
    public List<MoziConfUserModel> userList;

    /** The code a person types to find the conference. */
    @FieldId(13)
    public String roomCode;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                confType = (Integer) value;
                break;
            case 3:
                bizType = (String) value;
                break;
            case 4:
                extInfo = (Map<String, String>) value;
                break;
            case 5:
                startTime = (String) value;
                break;
            case 6:
                acceptTime = (String) value;
                break;
            case 7:
                endTime = (String) value;
                break;
            case 8:
                lastModifyTime = (Long) value;
                break;
            case 9:
                mediaStatus = (Integer) value;
                break;
            case 10:
                mediaStatusLastModifyTime = (Long) value;
                break;
            case 11:
                licenseMap = (Map<String, String>) value;
                break;
            case 12:
                userList = (List<MoziConfUserModel>) value;
                break;
            case 13:
                roomCode = (String) value;
                break;
            default:
                break;
        }
    }
}
