package com.alibaba.wukong.idl.auth.models;

import com.selrovel.idl.FieldId;

/** IDL model of the server's kick-out push: the person signed out and why. */
public final class KickoutModel {
    @FieldId(1)
    public Long openId;
    @FieldId(2)
    public String message;
}
