package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: a phone number to check.
 */
public final class PhoneModel {
    @FieldId(1)
    public String countryCode;
    @FieldId(2)
    public String phoneNumber;
}
