package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the sign-in service's answer: the person's id and tokens (the access token expires in
 * expertIn milliseconds), or, where the server asks for a new sign-in, only a temporary token and why.
 */
public final class OAuthModel {
    @FieldId(1)
    public Long openId;
    @FieldId(2)
    public String accessToken;
    @FieldId(3)
    public String refreshToken;
    @FieldId(4)
    public Long expertIn;
    @FieldId(5)
    public String tempToken;
    @FieldId(6)
    public String message;
}
