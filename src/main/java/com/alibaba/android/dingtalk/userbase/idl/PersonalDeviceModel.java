package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the device a person signs in on.
 */
public final class PersonalDeviceModel {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public String model;
    @FieldId(3)
    public String osVersion;
    @FieldId(4)
    public String securityToken;
    @FieldId(5)
    public String countryCode;
    @FieldId(6)
    public Boolean simulator;
}
