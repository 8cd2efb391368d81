package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with a temp code and a token (mail code sign-in).
 */
public final class CommonLoginModel {
    @FieldId(1)
    public AccountLoginModel accountLoginModel;
    @FieldId(2)
    public String token;
    @FieldId(3)
    public String tmpCode;
    @FieldId(4)
    public Integer bizType;
    @FieldId(5)
    public String countryCode;
}
