package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.ReportReqModel;

/** The link-mic request as the live screens build it. */
public class ReportReqObject {

    /** Its IDL form; null for null. */
    public static ReportReqModel toIdl(ReportReqObject object) {
        return object == null ? null : new ReportReqModel();
    }
}
