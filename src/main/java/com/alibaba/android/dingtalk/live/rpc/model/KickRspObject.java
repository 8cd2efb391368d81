package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.KickRspModel;

/** The answer of the server for the screens. */
public class KickRspObject {

    /** The object of the server's answer; null for null. */
    public static KickRspObject fromIdl(KickRspModel model) {
        if (model == null) {
            return null;
        }
        return new KickRspObject();
    }
}
