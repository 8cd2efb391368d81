package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/** IDL model of a sign-in by a signature of the person's id. */
public final class ALoginModel {
    @FieldId(1)
    public String domain;
    @FieldId(2)
    public Long openId;
    @FieldId(3)
    public String signature;
    @FieldId(4)
    public String deviceId;
}
