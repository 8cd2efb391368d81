package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class CreateLivePunchParam {
    @FieldId(1)
    public String liveUuid;
    @FieldId(2)
    public Integer endSecondsFromNow;
}
