package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.LeaveChannelRspModel;

/** The answer of the server for the screens. */
public class LeaveChannelRspObject {

    /** The object of the server's answer; null for null. */
    public static LeaveChannelRspObject fromIdl(LeaveChannelRspModel model) {
        if (model == null) {
            return null;
        }
        return new LeaveChannelRspObject();
    }
}
