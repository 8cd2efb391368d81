package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The request, as sent. */
public class EndTimingV2Req {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public Integer type;
    @FieldId(4)
    public String transId;
    @FieldId(5)
    public Integer unifyLiveType;
    @FieldId(6)
    public Long watchProgressMs;
}
