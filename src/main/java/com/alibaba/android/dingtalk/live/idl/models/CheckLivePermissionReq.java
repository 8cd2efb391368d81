package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** Asks whether a person may start a live in a conversation. */
public class CheckLivePermissionReq {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public Integer unifyLiveType;
    @FieldId(3)
    public String model;
    @FieldId(4)
    public String mobileSystemInfo;
}
