package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

/**
 * 开始直播的返回
 */
public class StartLiveRspModel implements Marshal {
    @FieldId(1)
    public String liveUuid;
    @FieldId(2)
    public String liveUrl;
    @FieldId(3)
    public Integer status;
    @FieldId(4)
    public String key;
    @FieldId(5)
    public String conferenceId;
    @FieldId(6)
    public String token;
    @FieldId(7)
    public String config;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: liveUuid = (String) obj; break;
            case 2: liveUrl = (String) obj; break;
            case 3: status = (Integer) obj; break;
            case 4: key = (String) obj; break;
            case 5: conferenceId = (String) obj; break;
            case 6: token = (String) obj; break;
            case 7: config = (String) obj; break;
        }
    }
}
