package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class GetNewestConfInfoRspModel implements Marshal {
    @FieldId(1)
    public LinkMicConfInfoModel confInfo;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: confInfo = (LinkMicConfInfoModel) obj; break;
        }
    }
}
