package com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models;

import com.selrovel.idl.FieldId;

/** The server's answer to a follow: retCode 0 when it took effect. */
public class CCSubscribeSubjectsResponse {
    @FieldId(1)
    public Integer retCode;
}
