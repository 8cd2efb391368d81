package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an organisation account and password.
 */
public final class SSODtLoginModel {
    @FieldId(1)
    public String corpId;
    @FieldId(2)
    public String loginId;
    @FieldId(3)
    public String password;
}
