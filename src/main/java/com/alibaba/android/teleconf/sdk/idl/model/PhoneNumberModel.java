package com.alibaba.android.teleconf.sdk.idl.model;

import com.selrovel.idl.FieldId;

/**
 * A user's number for a direct call, as the service gives it.
 */
public class PhoneNumberModel {
    @FieldId(1)
    public String stateCode;
    @FieldId(2)
    public String phoneNumber;
}
