package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: how the SIM of a mobile can be checked.
 */
public final class SimVerifyInitModel {
    @FieldId(1)
    public String config;
    @FieldId(2)
    public String data;
}
