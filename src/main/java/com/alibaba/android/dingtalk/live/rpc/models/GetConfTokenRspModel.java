package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class GetConfTokenRspModel implements Marshal {
    @FieldId(1)
    public String token;
    @FieldId(2)
    public String config;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1: token = (String) obj; break;
            case 2: config = (String) obj; break;
        }
    }
}
