package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CancelApplyWheatRspModel;

/** The answer of the server for the screens. */
public class CancelApplyWheatRspObject {

    /** The object of the server's answer; null for null. */
    public static CancelApplyWheatRspObject fromIdl(CancelApplyWheatRspModel model) {
        if (model == null) {
            return null;
        }
        return new CancelApplyWheatRspObject();
    }
}
