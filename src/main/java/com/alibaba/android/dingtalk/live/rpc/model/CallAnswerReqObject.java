package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CallAnswerReqModel;

/** The link-mic request as the live screens build it. */
public class CallAnswerReqObject {

    /** Its IDL form; null for null. */
    public static CallAnswerReqModel toIdl(CallAnswerReqObject object) {
        return object == null ? null : new CallAnswerReqModel();
    }
}
