package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: the code and number of an upstream SMS (second version).
 */
public final class GetSmsUpTokenResponse {
    @FieldId(1)
    public String code;
    @FieldId(2)
    public String upstreamPhoneNumber;
}
