package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/** IDL model of a token refresh: the refresh token, the device, and whether a temporary token may come back. */
public final class RefreshTokenModel {
    @FieldId(1)
    public String refreshToken;
    @FieldId(2)
    public String deviceId;
    @FieldId(3)
    public Boolean tempTokenSupport;
}
