package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.Marshal;

/** The live server's answer to pushing a conference to the live's stream. */
public class PushLiveStreamRspModel implements Marshal {
    @Override
    public void decode(int i, Object obj) {
    }
}
