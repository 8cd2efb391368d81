package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-in with an OIDC id token.
 */
public final class OIDCLoginModel {
    @FieldId(1)
    public String idToken;
}
