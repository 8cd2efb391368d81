package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.ReportRspModel;

/** The answer of the server for the screens. */
public class ReportRspObject {

    /** The object of the server's answer; null for null. */
    public static ReportRspObject fromIdl(ReportRspModel model) {
        if (model == null) {
            return null;
        }
        return new ReportRspObject();
    }
}
