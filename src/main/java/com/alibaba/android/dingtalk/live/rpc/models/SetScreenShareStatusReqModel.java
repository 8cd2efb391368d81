package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Tells whether the host shares the screen in the conference behind a live (1 on, 0 off). */
public class SetScreenShareStatusReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public Integer shareStatus;
}
