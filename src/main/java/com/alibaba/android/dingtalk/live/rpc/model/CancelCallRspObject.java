package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.CancelCallRspModel;

/** The answer of the server for the screens. */
public class CancelCallRspObject {

    /** The object of the server's answer; null for null. */
    public static CancelCallRspObject fromIdl(CancelCallRspModel model) {
        if (model == null) {
            return null;
        }
        return new CancelCallRspObject();
    }
}
