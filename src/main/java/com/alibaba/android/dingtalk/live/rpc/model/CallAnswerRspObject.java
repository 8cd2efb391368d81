package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CallAnswerRspModel;

/** The answer of the server for the screens. */
public class CallAnswerRspObject {

    /** The object of the server's answer; null for null. */
    public static CallAnswerRspObject fromIdl(CallAnswerRspModel model) {
        if (model == null) {
            return null;
        }
        return new CallAnswerRspObject();
    }
}
