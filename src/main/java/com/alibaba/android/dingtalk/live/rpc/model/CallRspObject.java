package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CallRspModel;

/** The answer of the server for the screens. */
public class CallRspObject {

    /** The object of the server's answer; null for null. */
    public static CallRspObject fromIdl(CallRspModel model) {
        if (model == null) {
            return null;
        }
        return new CallRspObject();
    }
}
