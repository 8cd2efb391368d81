package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.JoinChannelRspModel;

/** The answer of the server for the screens. */
public class JoinChannelRspObject {

    /** The object of the server's answer; null for null. */
    public static JoinChannelRspObject fromIdl(JoinChannelRspModel model) {
        if (model == null) {
            return null;
        }
        return new JoinChannelRspObject();
    }
}
