package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.Marshal;

public class ChangeLayoutTypeRspModel implements Marshal {
    @Override
    public void decode(int i, Object obj) {
    }
}
