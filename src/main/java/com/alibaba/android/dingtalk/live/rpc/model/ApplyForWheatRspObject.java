package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.ApplyForWheatRspModel;

/** The answer of the server for the screens. */
public class ApplyForWheatRspObject {

    /** The object of the server's answer; null for null. */
    public static ApplyForWheatRspObject fromIdl(ApplyForWheatRspModel model) {
        if (model == null) {
            return null;
        }
        return new ApplyForWheatRspObject();
    }
}
