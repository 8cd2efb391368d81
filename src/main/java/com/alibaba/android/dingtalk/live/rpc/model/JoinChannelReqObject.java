package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.JoinChannelReqModel;

/** The link-mic request as the live screens build it. */
public class JoinChannelReqObject {

    /** Its IDL form; null for null. */
    public static JoinChannelReqModel toIdl(JoinChannelReqObject object) {
        return object == null ? null : new JoinChannelReqModel();
    }
}
