package com.alibaba.android.user.idl.models;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the user service: a new password, with the device token.
 */
public final class ChangePwdModel {
    @FieldId(1)
    public String pwd;
    @FieldId(2)
    public String umidToken;
}
