package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 连麦会议成员信息
 */
public class LinkMicConfUserModel implements Marshal {
    @FieldId(1)
    public String userId;
    @FieldId(2)
    public String nick;
    @FieldId(3)
    public String participantId;
    @FieldId(4)
    public String deviceId;
    @FieldId(5)
    public Integer attendStatus;
    @FieldId(6)
    public Integer subStatus;
    @FieldId(7)
    public Integer pdpCode;
    @FieldId(8)
    public Integer audioStatus;
    @FieldId(9)
    public Integer videoStatus;
    @FieldId(10)
    public Integer fullScreen;
    @FieldId(11)
    public Integer screenShare;
    @FieldId(12)
    public Integer role;
    @FieldId(13)
    public Long startTimestamp;
    @FieldId(14)
    public Boolean supportMcs;
    @FieldId(15)
    public String unsupportNotice;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: userId = (String) obj; break;
            case 2: nick = (String) obj; break;
            case 3: participantId = (String) obj; break;
            case 4: deviceId = (String) obj; break;
            case 5: attendStatus = (Integer) obj; break;
            case 6: subStatus = (Integer) obj; break;
            case 7: pdpCode = (Integer) obj; break;
            case 8: audioStatus = (Integer) obj; break;
            case 9: videoStatus = (Integer) obj; break;
            case 10: fullScreen = (Integer) obj; break;
            case 11: screenShare = (Integer) obj; break;
            case 12: role = (Integer) obj; break;
            case 13: startTimestamp = (Long) obj; break;
            case 14: supportMcs = (Boolean) obj; break;
            case 15: unsupportNotice = (String) obj; break;
        }
    }
}
