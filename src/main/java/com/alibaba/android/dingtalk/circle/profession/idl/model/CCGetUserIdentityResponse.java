package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** The server's answer to the user identity request, as sent: "TEENAGE" or "WORKPLACE". */
public class CCGetUserIdentityResponse {
    @FieldId(1)
    public String identity;
    @FieldId(2)
    public Boolean needPwdAccess;
}
