package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class GetLiveInfoRspModel implements Marshal {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String liveUuid;
    @FieldId(3)
    public Integer status;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: cid = (String) obj; break;
            case 2: liveUuid = (String) obj; break;
            case 3: status = (Integer) obj; break;
        }
    }
}
