package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/** IDL model of a sign-in by the secret token the program's login handed out for the person. */
public final class TokenLoginModel {
    @FieldId(1)
    public String domain;
    @FieldId(2)
    public Long openId;
    @FieldId(3)
    public String secretToken;
    @FieldId(4)
    public String deviceId;
}
