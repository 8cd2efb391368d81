package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.LeaveChannelReqModel;

/** The link-mic request as the live screens build it. */
public class LeaveChannelReqObject {

    /** Its IDL form; null for null. */
    public static LeaveChannelReqModel toIdl(LeaveChannelReqObject object) {
        return object == null ? null : new LeaveChannelReqModel();
    }
}
