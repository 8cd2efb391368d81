package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CallReqModel;

/** The link-mic request as the live screens build it. */
public class CallReqObject {

    /** Its IDL form; null for null. */
    public static CallReqModel toIdl(CallReqObject object) {
        return object == null ? null : new CallReqModel();
    }
}
