package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/** IDL model of a sign-in by an app's secret and the person's open secret. */
public final class LoginModel {
    @FieldId(1)
    public String org;
    @FieldId(2)
    public String domain;
    @FieldId(3)
    public String appSecret;
    @FieldId(4)
    public Long openId;
    @FieldId(5)
    public String openSecret;
    @FieldId(6)
    public String deviceId;
    @FieldId(7)
    public Boolean couple;
}
