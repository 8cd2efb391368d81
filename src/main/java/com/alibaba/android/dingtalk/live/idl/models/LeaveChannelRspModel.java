package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.Marshal;

public class LeaveChannelRspModel implements Marshal {
    @Override
    public void decode(int i, Object obj) {
    }
}
