package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** The answer to joining the conference. */
public class JoinConfRspModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public LinkMicConfInfoModel confInfoModel;
    @FieldId(3)
    public Integer layoutType;
    @FieldId(4)
    public LinkMicConfUserModel linkMicConfUserModel;
}
