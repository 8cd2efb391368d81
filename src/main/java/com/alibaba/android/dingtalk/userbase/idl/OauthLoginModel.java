package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an OAuth code.
 */
public final class OauthLoginModel {
    @FieldId(1)
    public String clientId;
    @FieldId(2)
    public String authCode;
}
