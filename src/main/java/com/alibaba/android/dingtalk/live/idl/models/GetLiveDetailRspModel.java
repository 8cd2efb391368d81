package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The server's answer, as sent. */
public class GetLiveDetailRspModel {
    @FieldId(1)
    public OpenLiveDetailModel openLiveDetailModel;
}
