package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CancelCallReqModel;

/** The link-mic request as the live screens build it. */
public class CancelCallReqObject {

    /** Its IDL form; null for null. */
    public static CancelCallReqModel toIdl(CancelCallReqObject object) {
        return object == null ? null : new CancelCallReqModel();
    }
}
