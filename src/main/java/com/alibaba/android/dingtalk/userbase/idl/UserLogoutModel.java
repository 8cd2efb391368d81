package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a sign-out of a device.
 */
public final class UserLogoutModel {
    @FieldId(1)
    public String deviceToken;
}
