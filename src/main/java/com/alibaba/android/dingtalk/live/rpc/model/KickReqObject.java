package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.KickReqModel;

/** The link-mic request as the live screens build it. */
public class KickReqObject {

    /** Its IDL form; null for null. */
    public static KickReqModel toIdl(KickReqObject object) {
        return object == null ? null : new KickReqModel();
    }
}
