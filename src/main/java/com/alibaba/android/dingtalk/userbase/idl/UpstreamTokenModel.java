package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the code a person texts, and the number to text it to, to prove a mobile by an upstream SMS.
 */
public final class UpstreamTokenModel {
    @FieldId(1)
    public String code;
    @FieldId(2)
    public String upstreamPhoneNumber;
}
