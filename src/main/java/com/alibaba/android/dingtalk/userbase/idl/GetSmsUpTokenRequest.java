package com.alibaba.android.dingtalk.userbase.idl;

import com.selrovel.idl.FieldId;

/**
 * IDL model of the login service: asks for an upstream SMS token for a mobile.
 */
public final class GetSmsUpTokenRequest {
    @FieldId(1)
    public String mobile;
    @FieldId(2)
    public String scene;
}
