package com.alibaba.android.teleconf.sdk.idl.model;

/**
 * A user's number for a direct call, as the service gives it.
 */
public class PhoneNumberModel {
    public String stateCode;
    public String phoneNumber;
}
